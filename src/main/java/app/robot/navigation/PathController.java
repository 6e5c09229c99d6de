/*
 * Polls the planned navigation path from RobotNavigationHelper and posts it as a ListHolderMsg of
 * Pose points in map pixel coordinates. Each reply clears and refills the list held by statusInfo,
 * converting world positions with MapFetchTask.worldToPixs. The path is then posted only while
 * NavStatusHolder reports an active goal. startPolling checks isConnected, while stopPolling
 * checks ROSConnectHelper.isConnected.
 */
package app.robot.navigation;

import app.data.FileLogger;
import app.model.Pose;
import app.robot.RobotConstants;
import robot.msg.ListHolderMsg;

import com.dorvidex.olros.callback.CallBack;
import com.dorvidex.olros.data.bean.Position;
import com.dorvidex.olros.helper.ROSConnectHelper;
import com.dorvidex.olros.helper.RobotNavigationHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class PathController extends StateHolder {

    @Override
    public void startPolling() {
        if (!isConnected()) {
            if (statusInfo == null) {
                statusInfo = new ListHolderMsg();
            }
            statusInfo.setNetStatus(RobotConstants.ERR_NOT_CONNECTED);
            EventBus.getDefault().post(statusInfo);
            return;
        }
        // The 100 is passed to getNaviPath as is. enabled is set inside the callback, so it stays
        // false until the first reply arrives.
        RobotNavigationHelper.getInstance().getNaviPath(100, new CallBack<List<Position>>() {
            @Override
            public void call(List<Position> positionList) {
                enabled = true;
                if (statusInfo == null) {
                    statusInfo = new ListHolderMsg();
                }
                value = statusInfo.getData();
                // When statusInfo holds no list, nothing is cleared or added and every point is
                // dropped, yet the message is still marked net status 0.
                if (value != null) {
                    ((List<Pose>) value).clear();
                }
                if (positionList != null && positionList.size() > 0) {
                    for (Position position : positionList) {
                        // A failing conversion skips only that point. For example, if the third of
                        // five positions throws, the other four are still added.
                        try {
                            if (value != null) {
                                double[] coords = MapFetchTask.getInstance().worldToPixs(position.getX(), position.getY());
                                Pose point = new Pose();
                                point.setX(coords[0]);
                                point.setY(coords[1]);
                                ((List<Pose>) value).add(point);
                            }
                        } catch (Exception e) {
                            FileLogger.logError("OL_oldLog", e);
                        }
                    }
                }
                statusInfo.setNetStatus(0);
                // The path is posted only while NavStatusHolder reports a pending or active goal;
                // otherwise it is rebuilt without notifying anyone.
                if (NavStatusHolder.getInstance().isGoalActive()) {
                    EventBus.getDefault().post(statusInfo);
                }
            }
        });
    }

    @Override
    public void stopPolling() {
        if (!ROSConnectHelper.isConnected()) {
            return;
        }
        RobotNavigationHelper.getInstance().stopNaviPath();
        // Set to false only when connected; when the connection is down, enabled keeps its old
        // value.
        enabled = false;
    }

    public static PathController instance;

    public static PathController getInstance() {
        if (instance == null) {
            synchronized (PathController.class) {
                if (instance == null) {
                    instance = new PathController();
                }
            }
        }
        return instance;
    }
}
