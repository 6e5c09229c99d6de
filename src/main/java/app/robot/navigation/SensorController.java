/*
 * Polls robot sensor readings through RobotInfoHelper and posts them on the EventBus as a ProbeMsg
 * carrying a SensorResult. Each reply copies encoders, analog inputs, bumper, battery and charger
 * into the reused payload. It also stores charger and battery in NavStatusHolder. When
 * disconnected, startPolling posts ERR_NOT_CONNECTED instead. stopPolling stops the helper's
 * sensor stream.
 */
package app.robot.navigation;

import app.robot.RobotConstants;
import robot.msg.ProbeMsg;
import robot.result.SensorResult;

import com.dorvidex.olros.callback.CallBack;
import com.dorvidex.olros.data.provide.bean.RobotSensorResult;
import com.dorvidex.olros.helper.ROSConnectHelper;
import com.dorvidex.olros.helper.RobotInfoHelper;

import org.greenrobot.eventbus.EventBus;

public class SensorController extends StateHolder {

    @Override
    public void startPolling() {
        if (!ROSConnectHelper.isConnected()) {
            if (statusInfo == null) {
                statusInfo = new ProbeMsg();
            }
            statusInfo.setNetStatus(RobotConstants.ERR_NOT_CONNECTED);
            EventBus.getDefault().post(statusInfo);
            return;
        }
        // The 800 is passed to getRobotSensor as is. As in the other pollers, the same statusInfo
        // object is updated and reposted on each reply.
        RobotInfoHelper.getInstance().getRobotSensor(800, new CallBack<RobotSensorResult>() {
            @Override
            public void call(RobotSensorResult robotSensorResult) {
                if (statusInfo == null) {
                    statusInfo = new ProbeMsg();
                }
                // value aliases the message payload, so the setters below change the posted object
                // in place.
                value = statusInfo.getData();
                ((SensorResult) value).setLeftEncoder(robotSensorResult.getLeftEncoder());
                ((SensorResult) value).setRightEncoder(robotSensorResult.getRightEncoder());
                ((SensorResult) value).setAnalogInputs(robotSensorResult.getAnalogInputs());
                ((SensorResult) value).setBumper(robotSensorResult.getBumper());
                ((SensorResult) value).setBattery(robotSensorResult.getBattery());
                ((SensorResult) value).setCharger(robotSensorResult.getCharger());
                // Charger and battery are also written to NavStatusHolder, the same shared holder
                // the navigation status and path controllers read and write.
                NavStatusHolder.getInstance().setCharger(robotSensorResult.getCharger());
                NavStatusHolder.getInstance().setBattery(robotSensorResult.getBattery());
                // enabled is set only once a reply has arrived, not when polling is requested.
                enabled = true;
                statusInfo.setNetStatus(0);
                EventBus.getDefault().post(statusInfo);
            }
        });
    }

    @Override
    public void stopPolling() {
        if (!ROSConnectHelper.isConnected()) {
            return;
        }
        RobotInfoHelper.getInstance().stopGetRobotSensor();
        enabled = false;
    }

    public static SensorController instance;

    public static SensorController getInstance() {
        if (instance == null) {
            synchronized (SensorController.class) {
                if (instance == null) {
                    instance = new SensorController();
                }
            }
        }
        return instance;
    }
}
