/*
 * Polls the robot's pose and republishes it on the EventBus as the Pose inside the BeanMsg held in
 * statusInfo. The position is stored twice: world coordinates in the orientation triple, and
 * map-pixel coordinates in x and y through MapFetchTask.worldToPix. isNearRobot uses the world
 * copy to test whether a map pixel lies close to the robot.
 */
package app.robot.navigation;

import app.model.Pose;

import app.robot.RobotConstants;
import robot.msg.BeanMsg;

import com.dorvidex.olros.callback.CallBack;
import com.dorvidex.olros.data.provide.bean.RobotPoseResult;
import com.dorvidex.olros.helper.ROSConnectHelper;
import com.dorvidex.olros.helper.RobotInfoHelper;

public class RobotPoseTask extends StateHolder {
    public static RobotPoseTask instance;

    public static RobotPoseTask getInstance() {
        if (instance == null) {
            synchronized (RobotPoseTask.class) {
                if (instance == null) {
                    instance = new RobotPoseTask();
                }
            }
        }
        return instance;
    }

    /**
     * The pixel point is converted to world coordinates and compared with the world position kept
     * in the orientation fields, using a radius of 0.4 world units; for example point (1.0, 1.0)
     * and robot (1.3, 1.2) give 0.13 < 0.16, so the result is true. Without a pose it returns
     * false.
     */
    public boolean isNearRobot(double x, double y) {
        if (value == null) {
            return false;
        }
        double[] point = MapFetchTask.getInstance().pixToWorld(x, y);
        return isWithinRadius(point[0], point[1], ((Pose) value).getOrientation().getX(),
                ((Pose) value).getOrientation().getY(), 0.4);
    }

    @Override
    public void startPolling() {
        if (!ROSConnectHelper.isConnected()) {
            if (statusInfo == null) {
                statusInfo = new BeanMsg();
            }
            statusInfo.setCode(RobotConstants.ERR_NOT_CONNECTED);
            org.greenrobot.eventbus.EventBus.getDefault().post(statusInfo);
        } else {
            // The interval argument is 100. enabled is set on every callback, even a null one, and
            // code 0 is posted each time; a null result reposts the previous pose unchanged.
            RobotInfoHelper.getInstance().getRobotPose(100, new CallBack<RobotPoseResult>() {
                @Override
                public void call(RobotPoseResult result) {
                    enabled = true;
                    if (statusInfo == null) {
                        statusInfo = new BeanMsg();
                    }
                    value = statusInfo.getData();
                    if (result != null) {
                        try {
                            ((Pose) value).setOrientationXyz(result.getPosition().getX(), result.getPosition().getY(), result.getPosition().getZ());
                            // Before any map has arrived, worldToPix returns the world values, so
                            // x and y then hold world coordinates.
                            double[] point = MapFetchTask.getInstance().worldToPix(result.getPosition().getX(), result.getPosition().getY());
                            ((Pose) value).setType(2);
                            ((Pose) value).setX(point[0]);
                            ((Pose) value).setY(point[1]);
                            ((Pose) value).setZ(result.getPosition().getZ());
                            ((Pose) value).getAttitude().setPitch(result.getEulerAngle().getPitch());
                            ((Pose) value).getAttitude().setRoll(result.getEulerAngle().getRoll());
                            ((Pose) value).getAttitude().setYaw(result.getEulerAngle().getYaw());
                            ((Pose) value).setYaw(result.getEulerAngle().getYaw());
                        } catch (Exception e) {
                            // Any exception while copying is printed and swallowed; fields set
                            // before it keep their new values, and the message is still posted
                            // with code 0.
                            e.printStackTrace();
                        }
                    }
                    statusInfo.setCode(0);
                    org.greenrobot.eventbus.EventBus.getDefault().post(statusInfo);
                }
            });
        }
    }

    @Override
    public void stopPolling() {
        if (isConnected()) {
            RobotInfoHelper.getInstance().stopGetRobotPose();
            enabled = false;
        }
    }

    /**
     * Comparing squared values avoids a square root, and a point exactly on the radius counts as
     * outside: a distance of 0.4 gives 0.16, which is not below 0.16.
     */
    private boolean isWithinRadius(double x1, double y1, double x2, double y2, double radius) {
        // 计算距离的平方
        double distanceSquared = (x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1);
        // 判断距离的平方是否小于半径的平方
        return distanceSquared < radius * radius;
    }
}
