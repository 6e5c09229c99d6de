/*
 * Turns robot pose streaming on and off in step with the camera child switch kept by
 * ExpandableDataManager, and passes pose messages from EventBus to a MapDataView. toggleLidar
 * flips the switch and then starts or stops the pose task to match, while startLidar and stopLidar
 * force one state. Stopping also tells the view through onMapReady. The switch flag read back from
 * the data manager is the only state these methods change.
 */
package app.di.module;

import android.content.Context;

import app.model.ExpandableDataManager;
import app.model.Pose;
import app.robot.RobotConstants;
import app.robot.RobotManager;
import app.view.MapDataView;
import robot.msg.BeanMsg;

import com.sellanor.library.db.entity.ChildOnOffEntity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChildSwitchPresenter extends BasePresenter{
    public MapDataView view;
    public Context context;

    public ChildSwitchPresenter(MapDataView view, Context context) {
        this.view = view;
        this.context = context;
    }

    /**
     * 根据机器人连接状态，切换开关状态
     */
    public void toggleLidar(){
        // While disconnected only the dialog is shown, and the switch flag is left as it is.
        if (!RobotManager.getInstance().isConnected()) {//未链接机器人弹出错误提示
            view.showDialog();
        } else {//机器人已链接情况下，切换开关状态
            ExpandableDataManager dataManager = ExpandableDataManager.get(context);
            ChildOnOffEntity entity = (ChildOnOffEntity) dataManager.getCameraChild();
            // A missing camera child makes the toggle do nothing.
            if (entity != null) {
                // The flag is flipped first and the task follows the new value: off becomes on,
                // and then startPoseTask runs.
                entity.setOn(!entity.isOn());
                if (entity.isOn()) {
                    RobotManager.getInstance().startPoseTask();
                }else {
                    RobotManager.getInstance().stopPoseTask();
                    view.onMapReady();
                }
            }
        }
    }

    /**
     * 打开开关
     */
    public void startLidar(){
        ExpandableDataManager dataManager = ExpandableDataManager.get(context);
        // The entity is used without a null check and without a connection check, so callers must
        // know that both hold.
        ChildOnOffEntity entity = (ChildOnOffEntity) dataManager.getCameraChild();
        entity.setOn(true);
        RobotManager.getInstance().startPoseTask();
    }

    /**
     * 机器人已连接时关闭开关
     */
    public void stopLidar(){
        if (RobotManager.getInstance().isConnected()) {
            ExpandableDataManager dataManager = ExpandableDataManager.get(context);
            ChildOnOffEntity entity = (ChildOnOffEntity) dataManager.getCameraChild();
            entity.setOn(false);
            RobotManager.getInstance().stopPoseTask();
            view.onMapReady();
        }
    }

    /**
     * 用于处理eventbus数据解析
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BeanMsg event) {
        // Either error status shows the dialog. Every other status is read as a Pose, so those
        // messages must carry one.
        if (event.getNetStatus()==RobotConstants.ERR_NOT_CONNECTED){
            view.showDialog();
        }else if(event.getNetStatus()==-101){
            view.showDialog();
        } else {
            view.showMapData((Pose) event.getData());
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return this;
    }
}
