/*
 * Toggles location-quality reporting on the robot through the route child's flag, and hides the
 * map view when the flag turns off. Any EmptyDataMsg event shows the map, whatever the flag
 * currently is.
 */
package app.di.module;

import android.content.Context;

import app.model.ExpandableDataManager;
import robot.msg.EmptyDataMsg;
import app.robot.RobotManager;
import app.view.MapView;
import com.sellanor.library.db.entity.ChildOnOffEntity;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 检测是否在移动
 */
public class MapSwitchPresenter extends BasePresenter {
    public MapView view;
    public final Context context;

    public MapSwitchPresenter(MapView view, Context context) {
        this.view = view;
        this.context = context;
    }


    public void toggle() {
        if (!RobotManager.getInstance().isConnected()) {
            view.showDialog();
        } else {
            ChildOnOffEntity item = (ChildOnOffEntity) ExpandableDataManager.from(context).
                    getRouteChild();
            item.setOn(!item.isOn());
            // Turning on only starts reporting; the map appears when the first EmptyDataMsg
            // arrives.
            if (item.isOn()) {
                RobotManager.getInstance().startLocationQuality();
            } else {
                RobotManager.getInstance().stopLocationQuality();
                view.hideMap();
            }
        }
    }

    /**
     * 收到事件后显示地图
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EmptyDataMsg event) {
        view.showMap();
    }

    @Override
    public BasePresenter getPresenter() {
        return this;
    }
}
