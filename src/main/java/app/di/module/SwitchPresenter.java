/*
 * Turns the child switch on and off and reacts to probe results from the robot. Switching on
 * starts sensor polling, and switching off stops it and hides the GPS view. Probe messages
 * arriving on the main thread write the battery and charger values into the shared
 * TargetPublishThrottle, which ChargePresenter reads for its low-power dialog.
 */
package app.di.module;

import android.content.Context;

import app.view.GpsView;
import robot.msg.ProbeMsg;
import robot.result.SensorResult;

import app.robot.RobotConstants;
import app.robot.RobotManager;
import app.model.ExpandableDataManager;

import com.sellanor.library.db.entity.ChildOnOffEntity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 子开关Presenter
 */
public class SwitchPresenter extends BasePresenter {
    public GpsView view;
    public Context context;

    public SwitchPresenter(GpsView view, Context context) {
        this.view = view;
        this.context = context;
    }

    /**
     * 打开或者关闭子开关
     */
    public void toggleChildSwitch() {
        // A disconnected robot only gets the dialog and leaves the switch unchanged; a null switch
        // entity is ignored.
        if (!RobotManager.getInstance().isConnected()) {
            view.showDialog();
        } else {
            ChildOnOffEntity switchEntity = (ChildOnOffEntity) ExpandableDataManager.getInstance(context).getChildSwitch();

            if (switchEntity != null) {
                switchEntity.setOn(!switchEntity.isOn());

                // Polling follows the switch's new value, so successive calls alternate between
                // starting and stopping it.
                if (switchEntity.isOn()) {
                    RobotManager.getInstance().startSensorPolling();
                } else {
                    RobotManager.getInstance().stopSensorPolling();
                    view.hideGps();
                }
            }
        }
    }

    /**
     * 关闭子开关
     */
    public void turnOffChildSwitch() {
        // When the robot is disconnected, nothing happens: the switch keeps its value and the view
        // is not called.
        if (RobotManager.getInstance().isConnected()) {
            ((ChildOnOffEntity) ExpandableDataManager.getInstance(context).getChildSwitch()).setOn(false);
            RobotManager.getInstance().stopSensorPolling();
            view.hideGps();
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return this;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ProbeMsg probeMsg) {
        // Code -100 shows the view's dialog and leaves the throttle as it is. Any other code must
        // carry a SensorResult, or the cast throws.
        if (probeMsg.getCode() == RobotConstants.ERR_NOT_CONNECTED) {
            view.showDialog();
        } else {
            // The battery value becomes the throttle mode that showLowPowerDialog compares against
            // AppConfig.lowPowerLevel. A charger value of 1 marks the throttle running.
            TargetPublishThrottle.getInstance().setMode(((SensorResult) probeMsg.getData()).getBattery());
            TargetPublishThrottle.getInstance().setRunning(((SensorResult) probeMsg.getData()).getCharger() == 1);

            // The GPS view is shown only after both throttle values have been updated.
            view.showGps();
        }
    }
}
