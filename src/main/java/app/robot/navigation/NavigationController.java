/*
 * Sends navigation commands to the robot through RobotNavigationHelper and reports the outcomes on
 * the EventBus. Those commands are start and stop navigation, goals, speed limits, initial pose,
 * cost map clearing and goal cancel. Goal and pose positions arrive in map pixels and are turned
 * into world coordinates by MapFetchTask.pixToWorld before sending. Apart from clearCostMap, the
 * commands check isConnected first: startNav and stopNav post status -102 when it is false, and
 * the rest return silently. The navigating flag follows successful start and stop replies.
 * sendGoalWithTimeout and cancelDelayed share one main-thread Handler.
 */
package app.robot.navigation;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.data.ThreadUtil;
import app.model.Pose;
import app.robot.GoalSendThrottle;
import robot.msg.ArrayListMsg;
import robot.msg.DataWrapperMsg;
import robot.msg.EventMsg;
import robot.msg.ListHolderMsg;
import robot.msg.ResultWrapperMsg;
import robot.result.PlainResult;
import robot.result.RobotStatusResult;

import com.dorvidex.olros.callback.CallBack;
import com.dorvidex.olros.data.bean.TimeStamp;
import com.dorvidex.olros.data.provide.bean.NavigationResult;
import com.dorvidex.olros.helper.RobotNavigationHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * 关于机器人导航的接口请求控制；
 */
public class NavigationController extends StateHolder {

    /**
     * Both messages are public and created lazily here. stopNav and cancelGoal post them with net
     * status 0 and whatever data they already hold.
     */
    public ArrayListMsg radarData;
    public ListHolderMsg pathData;
    /**
     * Changed only through setNavigating, which startNav and stopNav call on a successful reply; a
     * failed reply leaves it as it was.
     */
    public boolean navigating;

    public void startNav() {
        if (!isConnected()) {
            DataWrapperMsg dataWrapperMsg = new DataWrapperMsg();
            dataWrapperMsg.setStatus(-102);
            EventBus.getDefault().post(dataWrapperMsg);
            return;
        }
        // A null reply posts nothing. Otherwise the reply's code and success flag go into a
        // PlainResult, posted with the same status -102 as the disconnected case, so the two cases
        // differ only in whether a payload is set.
        RobotNavigationHelper.getInstance().startNav(new CallBack<NavigationResult>() {
            @Override
            public void call(NavigationResult result) {
                if (result != null) {
                    Log.e("rosEU", "startNav NavigationResult:" + result);
                    PlainResult dataResult = new PlainResult();
                    dataResult.setCode(result.getCode());
                    dataResult.setSuccess(result.isSuccess());
                    if (result.isSuccess()) {
                        setNavigating(true);
                    }
                    DataWrapperMsg dataWrapperMsg = new DataWrapperMsg();
                    dataWrapperMsg.setStatus(-102);
                    dataWrapperMsg.setPayload(dataResult);
                    EventBus.getDefault().post(dataWrapperMsg);
                }
            }
        });
    }

    public void stopNav() {
        if (!isConnected()) {
            ResultWrapperMsg resultWrapperMsg = new ResultWrapperMsg();
            resultWrapperMsg.setStatus(-102);
            EventBus.getDefault().post(resultWrapperMsg);
            return;
        }
        RobotNavigationHelper.getInstance().stopNav(new CallBack<NavigationResult>() {
            @Override
            public void call(NavigationResult result) {
                // Every non-null reply reposts radarData and pathData with net status 0, whether
                // or not the stop succeeded.
                if (result != null) {
                    PlainResult dataResult = new PlainResult();
                    dataResult.setCode(result.getCode());
                    dataResult.setSuccess(result.isSuccess());
                    if (result.isSuccess()) {
                        setNavigating(false);
                    }
                    ResultWrapperMsg resultWrapperMsg = new ResultWrapperMsg();
                    resultWrapperMsg.setStatus(-102);
                    resultWrapperMsg.setPayload(dataResult);
                    EventBus.getDefault().post(resultWrapperMsg);
                    if (radarData == null) {
                        radarData = new ArrayListMsg();
                    }
                    radarData.setNetStatus(0);
                    EventBus.getDefault().post(radarData);
                    if (pathData == null) {
                        pathData = new ListHolderMsg();
                    }
                    pathData.setNetStatus(0);
                    EventBus.getDefault().post(pathData);
                }
            }
        });
    }

    /**
     * Unlike the other commands here, this runs without an isConnected check.
     */
    public void clearCostMap() {
        RobotNavigationHelper.getInstance().clearCostMap();
    }

    public void setNaviMaxRot(float rot) {
        if (!isConnected()) {
            return;
        }
        RobotNavigationHelper.getInstance().setNaviMaxRot(rot);
    }

    public void setNaviMaxVel(float vel) {
        if (!isConnected()) {
            return;
        }
        RobotNavigationHelper.getInstance().setNaviMaxVel(vel);
    }

    public void setNaviMaxRotAndVel(float rot, float vel) {
        if (!isConnected()) {
            return;
        }
        RobotNavigationHelper.getInstance().setNaviMaxRotAndMaxVel(rot, vel);
    }

    public void setInitPose(double x, double y, double yaw) {
        if (!isConnected()) {
            return;
        }
        // x and y are map pixels converted to world coordinates; a NaN yaw is sent as 0.0.
        double[] coords = MapFetchTask.getInstance().pixToWorld(x, y);
        RobotNavigationHelper.getInstance().setInitPose(coords[0], coords[1], Double.isNaN(yaw) ? 0.0 : yaw);
    }

    public void sendGoal(final double x, final double y) {
        if (!isConnected()) {
            return;
        }
        // When GoalSendThrottle refuses, the goal is dropped silently and the caller gets no sign
        // that nothing was sent.
        if (!GoalSendThrottle.getInstance().canSendGoal()) {
            return;
        }
        double[] coords = MapFetchTask.getInstance().pixToWorld(x, y);
        TimeStamp timeStamp = new TimeStamp();
        // System.nanoTime counts from an arbitrary origin, so the stamp measures elapsed time and
        // is not wall-clock time.
        long time = System.nanoTime();
        // Nanoseconds divided by 1,000,000,000 gives secs; nsecs holds the remainder. For example
        // 5,000,123,456 ns gives secs 5 and nsecs 123,456.
        long secs = time / 1000 / 1000 / 1000;
        long nsecs = time - secs * 1000 * 1000 * 1000;
        timeStamp.setSecs(secs);
        timeStamp.setNsecs(nsecs);
        RobotNavigationHelper.getInstance().sendGoal(coords[0], coords[1], timeStamp);
    }

    public void sendGoalWithYaw(final double x, final double y, double yaw) {
        if (!isConnected()) {
            return;
        }
        if (!GoalSendThrottle.getInstance().canSendGoal()) {
            return;
        }
        double[] coords = MapFetchTask.getInstance().pixToWorld(x, y);
        TimeStamp timeStamp = new TimeStamp();
        long time = System.nanoTime();
        // Same seconds/nanoseconds split as in sendGoal.
        long secs = time / 1000 / 1000 / 1000;
        long nsecs = time - secs * 1000 * 1000 * 1000;
        timeStamp.setSecs(secs);
        timeStamp.setNsecs(nsecs);
        RobotNavigationHelper.getInstance().sendGoal(coords[0], coords[1], Double.isNaN(yaw) ? 0.0 : yaw, timeStamp);
    }

    /**
     * This handler is shared by sendGoalWithTimeout and cancelDelayed.
     * removeCallbacksAndMessages(null) clears every pending runnable on it, so only the newest
     * timeout stays armed.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public void sendGoalWithTimeout(final double x, final double y, final double yaw, final long timeout) {
        sendGoalWithYaw(x, y, yaw);
        // The timeout is scheduled even when sendGoalWithYaw returned early for lack of connection
        // or because of the throttle. Clearing first means a second call restarts the timer
        // instead of stacking two timeouts.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // After timeout ms this posts, on the main thread, a fresh EventMsg with status
                // 1000 and net status 0. It is a separate object from NaviStatusController's
                // shared statusInfo.
                EventMsg timeoutMsg = new EventMsg();
                RobotStatusResult timeoutStatus = new RobotStatusResult();
                timeoutStatus.setStatus(1000);
                timeoutStatus.setDescription("超时");
                timeoutMsg.setData(timeoutStatus);
                timeoutMsg.setNetStatus(0);
                EventBus.getDefault().post(timeoutMsg);
            }
        }, timeout);
    }

    /**
     * Without this call, the timeout message is still posted after its delay even if the goal has
     * already finished.
     */
    public void cancelDelayed() {
        handler.removeCallbacksAndMessages(null);
    }

    public void cancelGoal() {
        if (!isConnected()) {
            return;
        }
        // After cancelling, pathData is posted twice: once right away and again from a worker
        // thread 800 ms later.
        RobotNavigationHelper.getInstance().cancelSendGoal();
        if (pathData == null) {
            pathData = new ListHolderMsg();
        }
        pathData.setNetStatus(0);
        EventBus.getDefault().post(pathData);
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(800);
                    // pathData was created above, so this branch runs only if something set it to
                    // null during the sleep; it then starts with an empty Pose list. If the sleep
                    // is interrupted, the stack trace is printed and the second post is skipped.
                    if (pathData == null) {
                        pathData = new ListHolderMsg();
                        pathData.setData(new ArrayList<Pose>());
                    }
                    pathData.setNetStatus(0);
                    EventBus.getDefault().post(pathData);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public boolean isNavigating() {
        return navigating;
    }

    public void setNavigating(boolean navigating) {
        this.navigating = navigating;
    }

    /**
     * This controller has no periodic work, so both polling overrides are empty.
     */
    @Override
    public void startPolling() {

    }

    @Override
    public void stopPolling() {

    }

    public static NavigationController instance;

    public static NavigationController getInstance() {
        if (instance == null) {
            synchronized (NavigationController.class) {
                if (instance == null) {
                    instance = new NavigationController();
                }
            }
        }
        return instance;
    }
}
