/*
 * Drives the robot directly through RobotMovingHelper. It covers velocity commands, stop and
 * rotation by an angle. moveAt scales and clamps joystick-style linear and angular inputs with
 * RobotConstants bounds, then publishes only when GoalSendThrottle's minimum interval has passed
 * since its last recorded send. The polling overrides are empty because nothing is polled here.
 */
package app.robot.navigation;

import app.data.FileLogger;
import app.robot.GoalSendThrottle;
import app.robot.RobotConstants;

import com.dorvidex.olros.callback.CallBack;
import com.dorvidex.olros.data.provide.bean.RotateAngleResult;
import com.dorvidex.olros.helper.RobotMovingHelper;
import com.dorvidex.olros.util.UtilTestLog;

public class VelocityController extends StateHolder {

    /**
     * Logs before and after the connection check, so one "publishVel" line appears even when
     * nothing is sent.
     */
    private void publishVelocity(float speed, float angle) {
        FileLogger.logError("rosEU", "publishVel");
        if (!isConnected()) {
            return;
        }
        FileLogger.logError("rosEU", "publishVel");
        FileLogger.reportError("rosEU", "publishVel time:" + System.currentTimeMillis() + ",speed:" + speed + ",angle:" + angle);
        RobotMovingHelper.getInstance().publishVel(speed, angle);
    }

    public void moveAt(float linear, float angular) {
        if (!isConnected()) {
            return;
        }
        // The inputs are scaled by STEP_SLOW and STEP_FAST, then clamped: linear to between
        // STEP_BACK_SLOW and STEP_SLOW, angular to between STEP_BACK and STEP_FAST. Because the
        // scale factor is also the upper bound, an input of 1 lands exactly on that bound, unless
        // it falls below the lower one.
        final float speed = RobotConstants.STEP_SLOW * linear;
        final float angle = RobotConstants.STEP_FAST * angular;
        if (speed < RobotConstants.STEP_BACK_SLOW) {
            linear = RobotConstants.STEP_BACK_SLOW;
        } else if (speed > RobotConstants.STEP_SLOW) {
            linear = RobotConstants.STEP_SLOW;
        } else {
            linear = speed;
        }
        if (angle < RobotConstants.STEP_BACK) {
            angular = RobotConstants.STEP_BACK;
        } else if (angle > RobotConstants.STEP_FAST) {
            angular = RobotConstants.STEP_FAST;
        } else {
            angular = angle;
        }
        // The time check reads GoalSendThrottle's last send time, which nothing in this method
        // updates. A call arriving within getMinIntervalMs of that time is dropped without notice.
        final long lastVelTime = GoalSendThrottle.getInstance().getLastSendTime();
        if (System.currentTimeMillis() - lastVelTime > GoalSendThrottle.getInstance().getMinIntervalMs()) {
            publishVelocity(linear, angular);
        }
    }

    public void stopMove() {
        if (!isConnected()) {
            return;
        }
        UtilTestLog.getInstance().showLogDebug("  >>>>>>  结束停止运行", "stopMove");
        FileLogger.reportError("rosEU", "stopMove");
        // The stop is sent as soon as the connection is up, with no throttle check, unlike moveAt.
        RobotMovingHelper.getInstance().stop();
    }

    public void rotate(float angle) {
        if (!isConnected()) {
            return;
        }
        // The callback only logs the reply. A null reply is ignored, and the caller is not told
        // whether the rotation succeeded.
        RobotMovingHelper.getInstance().rotateAngle(angle, new CallBack<RotateAngleResult>() {
            @Override
            public void call(RotateAngleResult value) {
                if (value != null) {
                    FileLogger.logError("RotateAngleResult data:" + value.getData() + ",success:" + value.isSuccess());
                }
            }
        });
    }

    @Override
    public void startPolling() {

    }

    @Override
    public void stopPolling() {

    }

    public static VelocityController instance;

    public static VelocityController getInstance() {
        if (instance == null) {
            synchronized (VelocityController.class) {
                if (instance == null) {
                    instance = new VelocityController();
                }
            }
        }
        return instance;
    }
}
