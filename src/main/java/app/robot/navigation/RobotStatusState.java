/*
 * Requests the robot's current status and keeps it as this holder's value, which RobotManager
 * reads for its idle, mapping and similar checks. Each startPolling call sends one request, or
 * posts a not-connected SettingsMsg while offline. Every reply and offline notice reuses the same
 * SettingsMsg and is posted on EventBus.
 */
package app.robot.navigation;

import app.robot.RobotConstants;
import robot.msg.SettingsMsg;
import robot.result.RobotCurrentStatus;
import org.greenrobot.eventbus.EventBus;

import com.dorvidex.olros.callback.CallBack;
import com.dorvidex.olros.data.provide.bean.RobotStatus;
import com.dorvidex.olros.helper.ROSConnectHelper;
import com.dorvidex.olros.helper.RobotInfoHelper;

public class RobotStatusState extends StateHolder {


    public static RobotStatusState instance;


    public static RobotStatusState getInstance() {


        if (instance == null) {
            synchronized (RobotStatusState.class) {
                if (instance == null) {
                    instance = new RobotStatusState();
                }

            }
        }

        return instance;
    }


    @Override
    public void startPolling() {

        // When offline, ERR_NOT_CONNECTED is posted as the net status and no request is made.
        if (!isConnected()) {
            if (null == statusInfo) {
                statusInfo = new SettingsMsg();
            }
            statusInfo.setNetStatus(RobotConstants.ERR_NOT_CONNECTED);
            EventBus.getDefault().post(statusInfo);
            return;
        }

        RobotInfoHelper.getInstance().getRobotCurrentStatus(RobotConstants.TIMEOUT_STATUS, new CallBack<RobotStatus>() {
            @Override
            public void call(RobotStatus robotStatus) {


                if (null == statusInfo) {
                    statusInfo = new SettingsMsg();
                }
                // enabled turns true only when a reply arrives, not when the request is sent.
                RobotStatusState.this.enabled = true;
                // value is the SettingsMsg's own data object, cast to RobotCurrentStatus. Only
                // success and code are copied into it from the reply, and the same object serves
                // every reply.
                RobotStatusState.this.value = statusInfo.getData();
                ((RobotCurrentStatus) RobotStatusState.this.value).setSuccess(robotStatus.isSuccess());
                ((RobotCurrentStatus) RobotStatusState.this.value).setCode(robotStatus.getCode());
                // Net status 0 marks a reply; the offline path sets ERR_NOT_CONNECTED instead.
                statusInfo.setNetStatus(0);
                EventBus.getDefault().post(statusInfo);

            }

        });
    }

    @Override
    public void stopPolling() {
        // While offline it neither stops the request nor clears enabled, which stays as the last
        // reply left it.
        if (ROSConnectHelper.isConnected()) {
            RobotInfoHelper.getInstance().stopRobotStatus();

            enabled = false;
        }

    }
}
