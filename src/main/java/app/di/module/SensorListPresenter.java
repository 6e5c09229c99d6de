/*
 * Starts and stops radar polling in step with the alarm child switch and shows each list that
 * arrives over EventBus through a RouteView. toggleNavigation flips the switch after a connection
 * check. Turning it on hides routes before polling starts, and turning it off runs stopNavigation.
 */
package app.di.module;

import android.content.Context;

import app.model.ExpandableDataManager;
import app.robot.RobotManager;
import app.view.RouteView;
import robot.msg.ArrayListMsg;

import com.sellanor.library.db.entity.ChildOnOffEntity;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SensorListPresenter extends BasePresenter{
    public RouteView view;
    public final Context context;

    public SensorListPresenter(RouteView view, Context context) {
        this.view = view;
        this.context = context;
    }

    /**
     * 根据机器人连接状态，切换开关状态
     */
    public void toggleNavigation(){
        if (!RobotManager.getInstance().isConnected()) {//未链接机器人弹出错误提示
            view.showDialog();
        } else {
            ExpandableDataManager dataManager = ExpandableDataManager.get(context);
            ChildOnOffEntity entity = (ChildOnOffEntity) dataManager.getAlarmChild();
            // The child is used without a null check, so it must exist once the robot is
            // connected.
            entity.setOn(!entity.isOn());
            if (entity.isOn()) {
                view.hideRoutes();
                RobotManager.getInstance().startRadarPolling();
            }else {
                stopNavigation();
            }
        }
    }


    /**
     * 停止并清空路线数据
     */
    public void stopNavigation(){
        // Routes are cleared before polling stops, and onRouteSelected follows; the switch flag is
        // not touched here.
        view.clearRoutes();
        RobotManager.getInstance().stopRadarPolling();
        view.onRouteSelected();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ArrayListMsg event) {
        // The payload is handed to the view as a raw List.
        view.setRoutes((List) event.getData());
    }


    @Override
    public BasePresenter getPresenter() {
        return this;
    }
}
