/*
 * Gives the app one entry point to the robot. Most methods forward to a navigation singleton such
 * as MapManager, NavigationController or ChargeWallState, or to an SDK helper. Status queries read
 * what the polling holders last stored, so they report false, null or -1 until the matching poll
 * has answered. Most commands return nothing; connection and charge outcomes come back as EventBus
 * messages posted by those holders. A few calls do their own work on a fresh or pooled thread.
 */
package app.robot;

import android.content.Context;
import android.os.Binder;

import app.callback.ResultHandler;
import app.data.FileLogger;
import app.data.ThreadUtil;
import app.model.PathSegment;
import app.model.Pose;
import app.robot.navigation.ChargeWallState;
import app.robot.navigation.ConnectionState;
import app.robot.navigation.LocationQualityTask;
import app.robot.navigation.MapFetchTask;
import app.robot.navigation.MapManager;
import app.robot.navigation.NavStatusHolder;
import app.robot.navigation.NaviStatusController;
import app.robot.navigation.NavigationController;
import app.robot.navigation.PathController;
import app.robot.navigation.RadarController;
import app.robot.navigation.RobotPoseTask;
import app.robot.navigation.RobotStatusState;
import app.robot.navigation.SensorController;
import app.robot.navigation.VelocityController;
import robot.msg.ImageMsg;
import robot.result.RobotCurrentStatus;
import robot.result.SensorResult;
import robot.result.RobotStatusResult;

import com.dorvidex.olros.callback.CallBack;
import com.dorvidex.olros.data.bean.request.map.MapPointInfo;
import com.dorvidex.olros.data.provide.bean.MultiPointNaviResult;
import com.dorvidex.olros.helper.RobotNavigationHelper;
import com.dorvidex.olros.helper.RosSDKInitHelper;
import com.dorvidex.olros.util.LogUtils;
import com.dorvidex.olros.util.UtilTestLog;

import java.util.ArrayList;
import java.util.List;

public class RobotManager extends Binder {

    public static RobotManager instance;

    /**
     * Lazily creates the one shared instance under a class lock, checked twice so that later calls
     * skip the lock.
     */
    public static RobotManager getInstance() {
        if (instance == null) {
            synchronized (RobotManager.class) {
                if (instance == null) {
                    instance = new RobotManager();
                }
            }
        }
        return instance;
    }

    public void initSdk(final Context context) {
        RosSDKInitHelper.init(context);
    }

    //连接状态
    public void disconnect() {
        ConnectionState.getInstance().disConnect();
    }

    /**
     * Returns before any connection exists. ConnectionState later posts a ResultMsg on connect or
     * when already connected, a FlagMsg on disconnect and an ErrorMsg on failure; visible is
     * copied into the ResultMsg and FlagMsg.
     */
    public void connect(final String ip, final int port, final boolean visible) {
        ConnectionState.getInstance().checkNet(ip,port,visible);

    }

    //地图
    public void deleteMap(final String fileName) {
        MapManager.getInstance().deleteMap(fileName);
    }

    public void renameMap(final String fileName, final String newName) {
        MapManager.getInstance().renameMap(fileName, newName);
    }


    public static void importMap(final String fileName) {
        MapManager.getInstance().importMap(fileName);
    }

    public void loadMap(final String fileName, int pattern) {
        MapManager.getInstance().loadMap(fileName, pattern);
    }

    /**
     * RobotStatusState stores this on each status reply and it is null before the first one, which
     * is why every status query below checks for null first.
     */
    private RobotCurrentStatus getCurrentStatus() {
        return (RobotCurrentStatus) RobotStatusState.getInstance().getValue();
    }

    public boolean isRobotIdle() {
        return getCurrentStatus() != null && getCurrentStatus().isIdle();
    }

    public boolean isRobotMapping() {
        return getCurrentStatus() != null && getCurrentStatus().isMapping();
    }

    public boolean isCurrentStatusNull() {
        return getCurrentStatus() == null;
    }

    public boolean isRobotMapLoaded() {
        return getCurrentStatus() != null && getCurrentStatus().isMapLoaded();
    }

    public boolean isRobotNavigating() {
        return getCurrentStatus() != null && getCurrentStatus().isNavigating();
    }

    public void startMapManagement() {
        MapManager.getInstance().startManagingMap();
    }

    public void stopManagingMap() {
        MapManager.getInstance().stopManagingMap();

    }

    public void finishMap() {
        MapManager.getInstance().finishMap();
    }

    public void uploadPoints(final List<MapPointInfo> list) {
        MapManager.getInstance().editMap(list);
    }

    public void saveMapData(final String mapData) {
        MapManager.getInstance().saveMap(mapData);
    }

    public void pauseMap(ResultHandler handler) {
        MapManager.getInstance().pauseMap(handler);
    }

    public void endMap(boolean isSaveMap, String mapName) {
        MapManager.getInstance().endMap(isSaveMap, mapName);
    }

    public void startMapping() {
        MapManager.getInstance().startMap();

    }

    /**
     * Statuses 0 and 1 count as moving, the same pair NavStatusHolder.isGoalActive tests, but here
     * they are read from NaviStatusController's goal state. A missing state gives false, and every
     * call is logged.
     */
    public boolean isMoving() {
        FileLogger.reportError("rosEU", "isMoving navStatus:" + (getStatusState() == null ? "null" : getStatusState().getStatus()));
        //当前有导航任务
        if (getStatusState() != null) {
            if (getStatusState().getStatus() == 1) {
                return true;
            }
            if (getStatusState().getStatus() == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the sensor holder's enabled field directly, where the other readiness checks call
     * isEnabled.
     */
    public boolean isSensorEnabled() {
        return SensorController.getInstance().enabled;

    }

    public ImageMsg.MapImage getCoordState() {
        return (ImageMsg.MapImage) MapFetchTask.getInstance().getValue();

    }

    public Pose getPose() {
        return (Pose) RobotPoseTask.getInstance().getValue();

    }

    /**
     * Unboxes the task's Integer, so a value is required: before the first location-quality value
     * is stored, the null throws NullPointerException.
     */
    public int getLocationQuality() {
        return (Integer) LocationQualityTask.getInstance().getValue();
    }

    /**
     * Cancels the goal and halts motion, whereas cancelNavigation cancels the goal and any delayed
     * task but sends no stop.
     */
    public void cancelNavAndStop() {
        NavigationController.getInstance().cancelGoal();
        VelocityController.getInstance().stopMove();
    }

    public RobotStatusResult getStatusState() {
        return NaviStatusController.getInstance().getGoalState();
    }

    public void stopRobotStatus() {
        RobotStatusState.getInstance().stopPolling();
    }

    /**
     * Sends one status request. While offline, RobotStatusState instead posts ERR_NOT_CONNECTED as
     * the net status.
     */
    public void refreshRobotStatus() {
        RobotStatusState.getInstance().startPolling();
    }

    public void cancelCharging() {
        ChargeWallState.getInstance().cancelRecharge();
        UtilTestLog.getInstance().showLog(" 取消充电  444444。。。。 ", "cancelRecharge");
    }

    /**
     * Holds this manager's lock around ChargeWallState's call, which takes its own lock too, so
     * concurrent success reports go out one at a time.
     */
    public void reportChargeSuccess() {
        synchronized (this) {
            ChargeWallState.getInstance().reportChargeSuccess();
        }
    }


    /**
     * Converts a map pixel to world coordinates through the map MapFetchTask holds; worldToPix
     * does the reverse.
     */
    public double[] pixToWorld(double x, double y) {
        return MapFetchTask.getInstance().pixToWorld(x, y);
    }

    public void publishTarget(double x, double y) {
        NavigationController.getInstance().sendGoal(x, y);
    }

    public boolean isNearRobot(double x, double y) {
        return RobotPoseTask.getInstance().isNearRobot(x, y);
    }

    public void cancelNavigation() {
        NavigationController.getInstance().cancelGoal();
        NavigationController.getInstance().cancelDelayed();
    }

    public double[] worldToPix(double x, double y) {
        return MapFetchTask.getInstance().worldToPix(x, y);

    }

    public void move(float linear, float angular) {
        LogUtils.d("GetMap", "RobotManager move linear=" + linear + " angular=" + angular);
        VelocityController.getInstance().moveAt(linear, angular);
    }

    public void rotate(float angularSpeed) {
        VelocityController.getInstance().rotate(angularSpeed);
    }

    public void stopMove() {
        VelocityController.getInstance().stopMove();
    }

    public void setRechargeFlag(boolean rechargeFlag) {
        ChargeWallState.getInstance().setRechargeFlag(rechargeFlag);
    }

    public void setCommonData(int recharge) {
        ChargeWallState.getInstance().setCommonData(recharge);
    }

    /**
     * Segments come in map pixels. ChargeWallState converts them to world coordinates and replaces
     * every wall stored for that map with them; getWalls hands them back in pixels.
     */
    public void saveWalls(String mapName, List<PathSegment> wallSegments) {
        ChargeWallState.getInstance().addWalls(mapName,wallSegments);
    }

    public void startRecharge() {
        ChargeWallState.getInstance().startRecharge();
    }

    /**
     * The result arrives later: App.chargeStatus is set and a RobotChargeResultMsg is posted.
     * While offline, nothing is posted.
     */
    public void refreshChargeState() {
        ChargeWallState.getInstance().getRechargeResult();
    }

    /**
     * Ready here means only that the radar holder is enabled.
     */
    public boolean isNavReady() {
        return RadarController.getInstance().isEnabled();
    }


    public boolean hasMap() {
        return MapFetchTask.getInstance().hasMap();
    }

    public void stopNaviPolling() {
        NaviStatusController.getInstance().stopPolling();
    }

    public void stopMapFetch() {
        MapFetchTask.getInstance().stopPolling();
    }

    public void stopSensorPolling() {
        SensorController.getInstance().stopPolling();
    }

    public void setInitPose(double locationX, double locationY, double angle) {
        NavigationController.getInstance().setInitPose(locationX, locationY,angle);
    }

    public void stopGetRechargeStatus() {
        ChargeWallState.getInstance().stopRechargeStatus();
    }

    public void saveMapPng(String mapName, String mapDir) {
        MapManager.getInstance().saveMapChangesPng(mapName, mapDir);
    }

    public void setNaviMaxVel(float vel) {
        NavigationController.getInstance().setNaviMaxVel(vel);
    }

    public static void getMapList(String directory) {
        MapManager.getInstance().getMapList(directory);
    }

    public boolean isNewerStamp(long secs, long nsecs) {
        return NaviStatusController.getInstance().isNewerStamp(secs, nsecs);
    }

    public void setNavigating(boolean navigating) {
        NavigationController.getInstance().setNavigating(navigating);
    }

    public boolean isRunning() {
        return NavigationController.getInstance().isNavigating();
    }

    public void stopNav() {
        NavigationController.getInstance().stopNav();

    }

    public boolean isNaviStatusEnabled() {
        return NaviStatusController.getInstance().isEnabled();
    }

    public boolean isRobotStatusEnabled() {
        return RobotStatusState.getInstance().isEnabled();
    }

    public boolean isPoseReady() {
        return RobotPoseTask.getInstance().isEnabled();

    }

    public void stopPathPolling() {
        PathController.getInstance().stopPolling();
    }

    public boolean isConnected() {
        return ConnectionState.getInstance().isConnected();

    }

    public void cancelDelayed() {
        NavigationController.getInstance().cancelDelayed();
    }

    /**
     * The second stop follows 2 * 1000 = 2000 ms after the first.
     */
    public void stopNavDefaultDelay() {
        stopNavDelayed(2 * 1000);
    }

    public void startSensorPolling() {
        SensorController.getInstance().startPolling();
    }

    public void stopPoseTask() {
        RobotPoseTask.getInstance().stopPolling();
    }

    public List getWalls(String mapId) {
        return ChargeWallState.getInstance().getAllWalls(mapId);
    }

    public void startNaviPolling() {
        NaviStatusController.getInstance().startPolling();

    }

    public void startMapFetch() {
        MapFetchTask.getInstance().startPolling();

    }

    public void startPathPolling() {
        PathController.getInstance().startPolling();

    }

    public boolean isLocationReady() {
        return LocationQualityTask.getInstance().isEnabled();
    }

    public void startLocationQuality() {
        LocationQualityTask.getInstance().startPolling();
    }

    public void startPoseTask() {
        RobotPoseTask.getInstance().startPolling();

    }

    public void stopLocationQuality() {
        LocationQualityTask.getInstance().stopPolling();
    }


    public boolean isRechargeActive() {
        return ChargeWallState.getInstance().isRechargeActive();
    }

    /**
     * x and y are map pixels converted to world coordinates. A NaN angle is sent as 0, and nothing
     * happens while offline.
     */
    public void setChargingPose(double locationX, double locationY,double angle) {
        ChargeWallState.getInstance().setRechargeDistrict(locationX, locationY,angle);

    }


    /**
     * Reports the flag set by setRechargeFlag, not anything read from the robot.
     */
    public boolean isChargingPaused() {
        return ChargeWallState.getInstance().isRechargeFlag();
    }

    /**
     * True after setCharger stored a non-zero code, or after setCharging(true).
     */
    public boolean isPluggedIn() {
        return ChargeWallState.getInstance().isNavCharging();
    }

    public SensorResult getSensorResult() {
        return (SensorResult) SensorController.getInstance().getValue();
    }

    public void stopRadarPolling() {
        RadarController.getInstance().stopPolling();
    }

    public boolean isMapStarted() {
        return MapManager.getInstance().isMapStarted();

    }

    public boolean isMapReady() {
        return MapFetchTask.getInstance().isEnabled();

    }

    public void startRadarPolling() {
        RadarController.getInstance().startPolling();

    }

    public void setMapStarted(boolean mapStartFlag) {
        MapManager.getInstance().setMapStarted(mapStartFlag);
    }

    public void setNaviMaxRot(float rot) {
        NavigationController.getInstance().setNaviMaxRot(rot);
    }

    public void restoreMap(final ResultHandler handler) {
        MapManager.getInstance().restoreMap(handler);
    }

    public void setMaxSpeed(float rot, float vel) {
        NavigationController.getInstance().setNaviMaxRotAndVel(rot, vel);
    }

    public void startNav() {
        NavigationController.getInstance().startNav();

    }

    public void sendGoalWithYaw(double goalX, double goalY, double angle) {
        NavigationController.getInstance().sendGoalWithYaw(goalX, goalY, angle);
    }

    /**
     * A time of 0 sends a plain goal with yaw and no timeout. Any other value is raised to at
     * least LONG_DELAY_MS: 5000 becomes 15000, -1 also becomes 15000, and 20000 stays 20000.
     */
    public void sendGoalWithTimeout(double goalX, double goalY, double angle, long time) {

        if (time == 0) {
            NavigationController.getInstance().sendGoalWithYaw(goalX, goalY, angle);
        } else {
            if (time < RobotConstants.LONG_DELAY_MS) {
                time = RobotConstants.LONG_DELAY_MS;
            }
            NavigationController.getInstance().sendGoalWithTimeout(goalX, goalY, angle, time);
        }

    }

    /**
     * Runs the clear on a new thread for each call and returns immediately, giving the caller no
     * result or error.
     */
    public void clearCostMapAsync() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                NavigationController.getInstance().clearCostMap();
            }
        }).start();
    }

    /**
     * Returns -1 when no status has been received, otherwise the status's own description code.
     */
    public int getStatusDescription() {

        return isCurrentStatusNull() ? -1 : getCurrentStatus().getDescription();
    }

    /**
     * Calls MapManager.saveMapChanges, exactly as saveMapChanges does.
     */
    public void startMap(final String mapId) {
        MapManager.getInstance().saveMapChanges(mapId);
    }

    /**
     * The first stop runs on the caller's thread. The second runs on a ThreadUtil worker after
     * delayMs and is skipped if that worker is interrupted while sleeping.
     */
    public void stopNavDelayed(final long delayMs) {
        FileLogger.reportError("rosEU", "开始停止");
        FileLogger.reportError("rosEU", "第一次调用cancelSendGoal和stopMove");
        NavigationController.getInstance().cancelGoal();
        VelocityController.getInstance().stopMove();
        // repeat the stop after the delay in case the first request was missed
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(delayMs);
                    NavigationController.getInstance().cancelGoal();
                    VelocityController.getInstance().stopMove();
                    FileLogger.reportError("rosEU", "第二次调用cancelSendGoal和stopMove");
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void saveMapChanges(final String mapName) {
        MapManager.getInstance().saveMapChanges(mapName);

    }

    /**
     * Emergency stop: a charger value of 100 or more, as SensorController stores it, means 急停.
     */
    public boolean isEmergencyStopped() {
        return NavStatusHolder.getInstance().getCharger() >= 100;
    }

    public boolean isBatteryFull() {
        // NavStatusHolder.battery starts at 0, so this is false until a level of 100 or more is
        // stored.
        return NavStatusHolder.getInstance().getBattery() >= RobotConstants.PERCENT_FULL;
    }

    /**
     * Stops the recharge status query first, then clears the pause flag; rechargeActive is left as
     * it is.
     */
    public void resetCharging() {
        stopGetRechargeStatus();
        setRechargeFlag(false);
    }

    /**
     * Plain flags set only through their setters; isRobotMapping and isRobotNavigating read the
     * polled status, not these.
     */
    public boolean statusMapping;
    public boolean statusNavigating;

    public void setStatusMapping(boolean statusMapping) {
        this.statusMapping = statusMapping;
    }

    public void setStatusNavigating(boolean statusNavigating) {
        this.statusNavigating = statusNavigating;
    }

    /**
     * pause and resume both pass multipointLog, so the SDK's reply is only logged.
     */
    public void pause() {
        RobotNavigationHelper.getInstance().pauseMultipointNavi(multipointLog);
    }

    public void resume() {
        RobotNavigationHelper.getInstance().continueMultipointNavi(multipointLog);
    }

    private final CallBack<MultiPointNaviResult> multipointLog = new CallBack<MultiPointNaviResult>() {
        @Override
        public void call(MultiPointNaviResult result) {
            FileLogger.reportError("rosEU", "multipoint: " + result);
        }
    };

    /**
     * The map names of the last map list received.
     */
    public List getItems() {
        // Reads mapListMsg twice and falls back to a new empty list when the message or its data
        // is null, so callers never get null.
        Object list = MapManager.getInstance().mapListMsg == null ? null : MapManager.getInstance().mapListMsg.getData();
        return list == null ? new ArrayList() : (List) list;
    }

    public static void prepare() {
    }

    public static void release() {
    }

    public static void reset() {
    }
}
