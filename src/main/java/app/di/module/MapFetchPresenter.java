/*
 * Starts and stops map streaming from the robot through the start child's on/off flag, and shows
 * received map images in a bitmap view. wasOn marks that toggle started a fetch. After fetching
 * has stopped, the first image event that arrives while a map is ready and present still shows the
 * image, then clears the view once and resets the flag.
 */
package app.di.module;

import android.content.Context;

import app.model.ExpandableDataManager;
import robot.msg.ImageMsg;
import app.robot.RobotManager;
import app.view.BitmapView;
import com.dorvidex.olros.util.LogUtils;
import com.sellanor.library.db.entity.ChildOnOffEntity;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 地图获取
 */
public class MapFetchPresenter extends BasePresenter {
    public BitmapView view;
    public Context context;
    public boolean wasOn = false;

    public MapFetchPresenter(BitmapView view, Context context) {
        this.view = view;
        // Keeping the application context means the presenter does not hold on to the caller's
        // activity.
        this.context = context.getApplicationContext();
    }


    public void toggle() {
        if (!RobotManager.getInstance().isConnected()) {
            view.showDialog();
        } else {
            ChildOnOffEntity item = (ChildOnOffEntity) ExpandableDataManager.from(context).getStartChild();
            if (item == null) {
                return;
            }
            item.setOn(!item.isOn());
            if (item.isOn()) {
                // Switching off in toggle or turnOff does not clear this flag; only the image
                // handler resets it.
                wasOn = true;
                //请求机器人把地图发回来
                RobotManager.getInstance().startMapFetch();
            } else {
                //让机器人停止传地图
                RobotManager.getInstance().stopMapFetch();
            }
        }
    }

    /**
     * 关闭地图获取
     */
    public void turnOff() {

        if (RobotManager.getInstance().isConnected()) {
            ChildOnOffEntity item = (ChildOnOffEntity) ExpandableDataManager.from(context).getStartChild();
            item.setOn(false);
            RobotManager.getInstance().stopMapFetch();
        }
    }


    /**
     * 响应地图
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ImageMsg event) {
        // The payload is cast to MapImage before any check, so every ImageMsg reaching this
        // handler must carry a MapImage.
        LogUtils.d("GetMap", "地图获取  ==================onMessageEvent=" + ((ImageMsg.MapImage) event.getData()).getBitmap());
        if (RobotManager.getInstance().isMapReady() && RobotManager.getInstance().hasMap()) {
            view.showBitmap(((ImageMsg.MapImage) event.getData()).getBitmap());
            // The image is shown first. The clear step runs only once per start, because wasOn is
            // reset here.
            if (!RobotManager.getInstance().isMapStarted() && wasOn) {
                wasOn = false;
                view.onImageCleared();
            }
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return this;
    }

}
