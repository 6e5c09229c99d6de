/*
 * Polls radar points from RobotMapOperationHelper and posts them as an ArrayListMsg of Pose points
 * in map pixel coordinates. Each reply clears the list held by statusInfo, refills it through
 * MapFetchTask.worldToPix and posts it on the EventBus. When disconnected, startPolling posts
 * ERR_NOT_CONNECTED instead. stopPolling ends the helper's radar stream and clears enabled.
 */
package app.robot.navigation;

import app.data.FileLogger;
import app.model.Pose;
import app.robot.RobotConstants;
import robot.msg.ArrayListMsg;

import com.dorvidex.olros.callback.CallBack;
import com.dorvidex.olros.data.bean.Position;
import com.dorvidex.olros.helper.ROSConnectHelper;
import com.dorvidex.olros.helper.RobotMapOperationHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class RadarController extends StateHolder {
    @Override
    public void startPolling() {
        if (!isConnected()) {
            if (statusInfo == null) {
                statusInfo = new ArrayListMsg();
            }
            statusInfo.setNetStatus(RobotConstants.ERR_NOT_CONNECTED);
            EventBus.getDefault().post(statusInfo);
            return;
        }
        // The 100 is passed to getRadarInfo as is. enabled is set inside the callback, so it only
        // turns true once a reply arrives.
        RobotMapOperationHelper.getInstance().getRadarInfo(100, new CallBack<List<Position>>() {
            @Override
            public void call(List<Position> positionList) {
                enabled = true;
                if (statusInfo == null) {
                    statusInfo = new ArrayListMsg();
                }
                // The list is cleared on every reply, so a null or empty positionList results in
                // an empty scan being posted.
                value = statusInfo.getData();
                ((List<Pose>) value).clear();
                if (positionList != null && positionList.size() > 0) {
                    for (Position position : positionList) {
                        try {
                            // A point whose conversion throws is skipped and logged under "rosEU";
                            // the remaining points are kept.
                            double[] coords = MapFetchTask.getInstance().worldToPix(position.getX(), position.getY());
                            Pose point = new Pose();
                            point.setX(coords[0]);
                            point.setY(coords[1]);
                            ((List<Pose>) value).add(point);
                        } catch (Exception e) {
                            FileLogger.logError("rosEU", e);
                        }
                    }
                }
                statusInfo.setNetStatus(0);
                // Posted on every reply, with none of the active-goal check that PathController
                // applies.
                EventBus.getDefault().post(statusInfo);
            }
        });
    }

    @Override
    public void stopPolling() {
        // Checks the helper connection directly, not isConnected.
        if (!ROSConnectHelper.isConnected()) {
            return;
        }
        RobotMapOperationHelper.getInstance().stopGetRadarInfo();
        enabled = false;
    }


    public static RadarController instance;

    public static RadarController getInstance() {
        if (instance == null) {
            synchronized (RadarController.class) {
                if (instance == null) {
                    instance = new RadarController();
                }
            }
        }
        return instance;
    }
}
