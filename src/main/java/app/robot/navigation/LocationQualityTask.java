/*
 * Polls the robot's location-quality reading through RobotInfoHelper and republishes each reading
 * on the EventBus, using the single message object kept in the inherited statusInfo field. A start
 * while disconnected posts that message once with ERR_NOT_CONNECTED instead of polling.
 * stopPolling ends the helper's polling and clears enabled only while connected.
 */
package app.robot.navigation;

import app.robot.RobotConstants;
import robot.msg.EmptyDataMsg;

import com.dorvidex.olros.callback.CallBack;
import com.dorvidex.olros.helper.RobotInfoHelper;

public class LocationQualityTask extends StateHolder {

    public static LocationQualityTask instance;

    /**
     * Creates the shared instance on the first call; the second null check inside the class lock
     * stops a thread that waited on the lock from building another one.
     */
    public static LocationQualityTask getInstance() {
        if (instance == null) {
            synchronized (LocationQualityTask.class) {
                if (instance == null) {
                    instance = new LocationQualityTask();
                }
            }
        }
        return instance;
    }

    @Override
    public void startPolling() {
        // The error post reuses statusInfo, so subscribers later receive this same object again,
        // filled with readings.
        if (!isConnected()) {
            if (statusInfo == null) {
                statusInfo = new EmptyDataMsg();
            }
            statusInfo.setCode(RobotConstants.ERR_NOT_CONNECTED);
            org.greenrobot.eventbus.EventBus.getDefault().post(statusInfo);
        } else {
            // Polls with 800 as the interval argument; each callback stores the latest value,
            // marks the task enabled and reposts the same statusInfo object with code 0.
            RobotInfoHelper.getInstance().startGetLocationQuality(800, new CallBack<Integer>() {
                @Override
                public void call(Integer value) {
                    if (statusInfo == null) {
                        statusInfo = new EmptyDataMsg();
                    }
                    statusInfo.setData(value);
                    LocationQualityTask.this.value = value;
                    enabled = true;
                    statusInfo.setCode(0);
                    org.greenrobot.eventbus.EventBus.getDefault().post(statusInfo);
                }
            });
        }
    }

    @Override
    public void stopPolling() {
        // While disconnected nothing is stopped and enabled keeps its value.
        if (isConnected()) {
            RobotInfoHelper.getInstance().stopGetLocationQuality();
            enabled = false;
        }

    }

}
