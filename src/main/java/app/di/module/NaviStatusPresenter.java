/*
 * Turns robot navigation-status polling on and off in step with the stop child switch from
 * ExpandableDataManager, and hands each status result that arrives over EventBus to a SearchView.
 * toggleOnOff flips the switch and starts or stops polling to match, while turnOff forces it off.
 * Stopping in either path also calls view.onSearchEmpty.
 */
package app.di.module;

import android.content.Context;

import app.model.ExpandableDataManager;
import app.robot.RobotManager;
import app.view.SearchView;
import robot.msg.EventMsg;
import robot.result.RobotStatusResult;

import com.sellanor.library.db.entity.ChildOnOffEntity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NaviStatusPresenter extends BasePresenter{
    public SearchView view;
    public Context context;
    public NaviStatusPresenter(SearchView view, Context context) {
        this.view = view;
        this.context = context;
    }

    /**
     * 根据机器人连接状态，切换开关状态
     */
    public void toggleOnOff(){
        // While disconnected the dialog is shown and nothing else changes.
        if (!RobotManager.getInstance().isConnected()) {//未链接机器人弹出错误提示
            view.showDialog();
        } else {//机器人已链接情况下，切换开关状态
            ExpandableDataManager dataManager = ExpandableDataManager.get(context);
            ChildOnOffEntity entity = (ChildOnOffEntity) dataManager.getStopChild();
            // A missing stop child makes the toggle do nothing. turnOff has no such check and
            // needs the child to exist.
            if (entity != null) {
                entity.setOn(!entity.isOn());
                if (entity.isOn()) {
                    RobotManager.getInstance().startNaviPolling();
                }else {
                    RobotManager.getInstance().stopNaviPolling();
                    view.onSearchEmpty();
                }
            }
        }
    }

    /**
     * 机器人已连接时关闭开关
     */
    public void turnOff(){
        // When disconnected, turnOff does nothing at all.
        if (RobotManager.getInstance().isConnected()) {
            ExpandableDataManager dataManager = ExpandableDataManager.get(context);
            ChildOnOffEntity entity = (ChildOnOffEntity) dataManager.getStopChild();
            entity.setOn(false);
            RobotManager.getInstance().stopNaviPolling();
            view.onSearchEmpty();
        }
    }

    /**
     * 用于处理eventbus数据解析
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMsg event) {
        // The payload is cast to RobotStatusResult, so EventMsg posts must carry one.
        view.showSearchResult((RobotStatusResult) event.getData());
    }

    @Override
    public BasePresenter getPresenter() {
        return this;
    }
}
