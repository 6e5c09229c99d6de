/*
 * Polls the robot's navigation goal status through RobotNavigationHelper and posts each reading on
 * the EventBus as an EventMsg carrying a RobotStatusResult. When disconnected, startPolling posts
 * ERR_NOT_CONNECTED at once. Otherwise it registers a callback that copies status, secs and nsecs
 * into the reused statusInfo payload and mirrors them into NavStatusHolder. getGoalState reads
 * that same shared value, so it returns null until a callback has filled it. stopPolling stops the
 * helper's status stream and clears enabled.
 */
package app.robot.navigation;

import app.data.FileLogger;
import app.robot.RobotConstants;
import robot.msg.EventMsg;
import robot.result.RobotStatusResult;

import com.dorvidex.olros.callback.CallBack;
import com.dorvidex.olros.data.provide.bean.RobotNaviStatusResult;
import com.dorvidex.olros.helper.ROSConnectHelper;
import com.dorvidex.olros.helper.RobotNavigationHelper;

import org.greenrobot.eventbus.EventBus;

public class NaviStatusController extends StateHolder {

    @Override
    public void startPolling() {
        if (!ROSConnectHelper.isConnected()) {
            if (statusInfo == null) {
                statusInfo = new EventMsg();
            }
            statusInfo.setNetStatus(RobotConstants.ERR_NOT_CONNECTED);
            EventBus.getDefault().post(statusInfo);
            return;
        }
        // The 0 is passed to getNaviStatus as is. Each callback overwrites the same statusInfo
        // rather than allocating a new message, so every post carries the one shared object.
        RobotNavigationHelper.getInstance().getNaviStatus(0, new CallBack<RobotNaviStatusResult>() {
            @Override
            public void call(RobotNaviStatusResult robotStatusResult) {
                if (statusInfo == null) {
                    statusInfo = new EventMsg();
                }
                // Only statuses 0 and 1, which getGoalState labels pending and active, record the
                // timestamp in NavStatusHolder. A goal that ends keeps the last pending or active
                // stamp there.
                if (robotStatusResult.getStatus() == 0 || robotStatusResult.getStatus() == 1) {
                    FileLogger.reportError("rosEU", "robotStatusResult.getStatus():" + robotStatusResult.getStatus());
                    FileLogger.reportError("rosEU", "secs:" + robotStatusResult.getSecs() + ",nsecs():" + robotStatusResult.getNsecs());
                    NavStatusHolder.getInstance().setTimeStamp(robotStatusResult.getSecs(), robotStatusResult.getNsecs());
                }
                // value aliases the payload of statusInfo, so the setters below change the posted
                // message itself and also what getGoalState later returns.
                value = statusInfo.getData();
                ((RobotStatusResult) value).setStatus(robotStatusResult.getStatus());
                ((RobotStatusResult) value).setSecs(robotStatusResult.getSecs());
                ((RobotStatusResult) value).setNsecs(robotStatusResult.getNsecs());
                // Net status 0 marks a good reading, as opposed to the ERR_NOT_CONNECTED set on
                // the disconnected path.
                statusInfo.setNetStatus(0);
                NavStatusHolder.getInstance().setNavStatus(((RobotStatusResult) value).getStatus());
                EventBus.getDefault().post(statusInfo);
            }
        });
        // enabled turns true as soon as the callback is registered, before any reply has arrived.
        enabled = true;
    }

    /**
     * Passes secs and nsecs to NavStatusHolder.isSameTimeStamp and returns its answer unchanged.
     */
    public boolean isNewerStamp(long secs, long nsecs) {
        return NavStatusHolder.getInstance().isSameTimeStamp(secs, nsecs);
    }

    @Override
    public void stopPolling() {
        // Unlike startPolling, this checks isConnected rather than ROSConnectHelper.isConnected.
        if (!isConnected()) {
            return;
        }
        RobotNavigationHelper.getInstance().stopGetNaviStatus();
        enabled = false;
    }

    /**
     * Writes a text description onto the shared RobotStatusResult from its numeric status and
     * returns that same object. For example, status 3 sets "succeeded". A status outside -1
     * through 9 keeps whatever description it already had. Returns null while no poll has set
     * value.
     */
    public RobotStatusResult getGoalState() {
        if (value == null) {
            return null;
        }
        switch (((RobotStatusResult) value).getStatus()) {
            case -1:
                ((RobotStatusResult) value).setDescription("no value");
                break;
            case 0:
                ((RobotStatusResult) value).setDescription("pending");
                break;
            case 1:
                ((RobotStatusResult) value).setDescription("active");
                break;
            case 2:
                ((RobotStatusResult) value).setDescription("preempted");
                break;
            case 3:
                ((RobotStatusResult) value).setDescription("succeeded");
                break;
            case 4:
                ((RobotStatusResult) value).setDescription("aborted");
                break;
            case 5:
                ((RobotStatusResult) value).setDescription("rejected");
                break;
            case 6:
                ((RobotStatusResult) value).setDescription("preempting");
                break;
            case 7:
                ((RobotStatusResult) value).setDescription("recalling");
                break;
            case 8:
                ((RobotStatusResult) value).setDescription("recalled");
                break;
            case 9:
                ((RobotStatusResult) value).setDescription("lost");
                break;
        }
        return (RobotStatusResult) value;
    }


    /**
     * Created lazily by getInstance; because the field is public and not final, other code can
     * also read or assign it directly.
     */
    public static NaviStatusController instance;

    public static NaviStatusController getInstance() {
        if (instance == null) {
            synchronized (NaviStatusController.class) {
                if (instance == null) {
                    instance = new NaviStatusController();
                }
            }
        }
        return instance;
    }
}
