/*
 * Starts and stops a polling task in step with the home child switch and feeds the lists it
 * reports to an ItemListView. toggleSensorInfo flips the switch after a connection check: turning
 * it on refreshes the view and then calls startPathPolling, and turning it off delegates to
 * stopSensorInfo. Incoming ListHolderMsg lists reach the view only when the robot status check
 * allows it.
 */
package app.di.module;

import android.content.Context;

import app.data.FileLogger;
import app.model.ExpandableDataManager;
import app.robot.RobotManager;
import app.view.ItemListView;
import robot.msg.ListHolderMsg;

import com.sellanor.library.db.entity.ChildOnOffEntity;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SensorInfoPresenter extends BasePresenter{
    public ItemListView view;
    public final Context context;
    public SensorInfoPresenter(ItemListView view, Context context) {
        this.view = view;
        this.context = context;
    }

    /**
     * 切换传感器信息获取的开始或停止
     */
    public void toggleSensorInfo(){
        if (!RobotManager.getInstance().isConnected()) {//未链接机器人弹出错误提示
            view.showDialog();
        } else {
            ExpandableDataManager dataManager = ExpandableDataManager.get(context);
            ChildOnOffEntity entity = (ChildOnOffEntity) dataManager.getHomeChild();
            // The child is cast and used without a null check, so it must exist once the robot is
            // connected.
            entity.setOn(!entity.isOn());
            if (entity.isOn()) {
                view.onListRefresh();
                RobotManager.getInstance().startPathPolling();
            } else {
                FileLogger.logError("rosEU","stopGetSensorInfo");
                stopSensorInfo();
            }
        }
    }

    /**
     * 停止获取机器人传感器信息并清空适配器数据
     */
    public void stopSensorInfo(){
        // The view gets onItemRemoved before polling stops and onListEmpty after. stopSensorInfo
        // is public and touches neither the connection check nor the switch flag.
        view.onItemRemoved();
        RobotManager.getInstance().stopPathPolling();
        view.onListEmpty();
    }


    /**
     * 更新相关传感器数据并反馈适配器刷新界面
     * @param message
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ListHolderMsg message) {
        // 状态为空或状态值不为2时才更新数据
        if (null==RobotManager.getInstance().getStatusState() ||
                RobotManager.getInstance().getStatusState().getStatus()!=2) {
            // The payload is handed to the view as a raw List.
            view.setItems(((List) message.getData()));
        }
    }


    @Override
    public BasePresenter getPresenter() {
        return this;
    }
}
