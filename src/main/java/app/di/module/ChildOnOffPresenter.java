/*
 * Drives on/off child entries from the data manager and mirrors robot status into a selection
 * view. toggle flips the altitude child, while enable and disable set the location child. wasOn
 * holds the last state written by toggle or enable, and it decides whether incoming SettingsMsg
 * events move the view's selection. The state getters read straight from the RobotManager
 * singleton. onMessageEvent is an EventBus subscriber delivered on the main thread, so it only
 * receives events while this object is registered with the bus.
 */
package app.di.module;

import android.content.Context;

import app.model.ExpandableDataManager;
import robot.msg.SettingsMsg;
import robot.result.RobotCurrentStatus;
import app.robot.RobotManager;
import app.view.SelectionView;
import com.sellanor.library.db.entity.ChildOnOffEntity;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 开关子项控制
 */
public class ChildOnOffPresenter extends BasePresenter {
    /**
     * Only toggle and enable write this flag; disable leaves it as it was.
     */
    public boolean wasOn = false;
    public SelectionView view;
    public Context context;

    public ChildOnOffPresenter(SelectionView view, Context context) {
        this.view = view;
        this.context = context;
    }

    public void toggle() {
        // When disconnected, only the dialog is shown and no child state changes.
        if (!RobotManager.getInstance().isConnected()) {
            view.showDialog();
        } else {
            ChildOnOffEntity item = (ChildOnOffEntity) ExpandableDataManager.from(context).
                    getAltitudeChild();
            if (item == null) {
                return;
            }
            // The view is told only when the item switches off; switching on waits for later
            // status events to update the selection.
            item.setOn(!item.isOn());
            wasOn = item.isOn();
            if (!item.isOn()) {
                view.onChanged();
            }
        }

    }

    /**
     * @return 电量
     */
    public int getCount() {
        return RobotManager.getInstance().getStatusDescription();
    }

    /**
     * @return 是否初始化成功
     */
    public boolean isReady() {
        return RobotManager.getInstance().isRobotIdle();
    }

    /**
     * @return 是否运行中
     */
    public boolean isRunning() {
        return RobotManager.getInstance().isRobotMapping();
    }

    /**
     * @return 是否暂停
     */
    public boolean isPaused() {
        return RobotManager.getInstance().isRobotMapLoaded();
    }

    /**
     * @return 是否显示
     */
    public boolean isShown() {
        return RobotManager.getInstance().isRobotNavigating();
    }

    /**
     * @return 是否关闭
     */
    public boolean isEnabled() {
        return RobotManager.getInstance().isEmergencyStopped();
    }

    /**
     * 启动程序
     */
    public void enable() {
        // Uses the location child, as disable does and unlike toggle, and does not check the
        // connection first.
        ChildOnOffEntity item = (ChildOnOffEntity) ExpandableDataManager.from(context).
                getLocationChild();
        item.setOn(true);
        // The status refresh is requested after the item is marked on, and wasOn is copied from
        // the item last.
        RobotManager.getInstance().refreshRobotStatus();
        wasOn = item.isOn();
    }

    /**
     * 关闭程序
     */
    public void disable() {
        if (RobotManager.getInstance().isConnected()) {
            ChildOnOffEntity item = (ChildOnOffEntity) ExpandableDataManager.from(context).
                    getLocationChild();
            item.setOn(false);
            // Status updates are stopped before the view is notified, and only while connected;
            // when disconnected, disable does nothing.
            RobotManager.getInstance().stopRobotStatus();
            view.onChanged();
        }
    }


    /**
     * 回调数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SettingsMsg event) {
        RobotCurrentStatus data = (RobotCurrentStatus) event.getData();
        // Events with null or unsuccessful data are ignored. The mapping and navigating flags are
        // stored even when wasOn is false, so isRunning and isShown follow every successful event.
        if (data != null && data.getSuccess()) {
            RobotManager.getInstance().setStatusMapping(data.isMapping());
            RobotManager.getInstance().setStatusNavigating(data.isNavigating());

            if (wasOn) {
                // The status code is 1-based while the view index is 0-based: code 1 selects index
                // 0.
                view.setSelectedIndex(data.getCode() - 1);
            }
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return this;
    }
}
