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
import robot.result.RobotCurrentStatus2;
import robot.result.RobotSensorResult2;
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

/**
 * Single entry point that forwards each call to the navigation singletons; it holds no state of
 * its own beyond the shared instance.
 */
public class RobotManager extends Binder {

    public static RobotManager instance;

    /**
     * Double-checked lazy creation; the field is not volatile, so only the lock decides which
     * thread creates the instance.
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

    public void connect(final String ip, final int port, final boolean visible) {
        ConnectionState.getInstance().checkNet2(ip,port,visible);

    }

    //地图
    public void setPath(final String fileName) {
        MapManager.getInstance().deleteMap2(fileName);
    }

    public void saveToService(final String fileName, final String newName) {
        MapManager.getInstance().renameMap2(fileName, newName);
    }


    public static void sendPath(final String fileName) {
        MapManager.getInstance().importMap2(fileName);
    }

    public void saveWithType(final String fileName, int pattern) {
        MapManager.getInstance().loadMap2(fileName, pattern);
    }

    private RobotCurrentStatus2 getRobotClient() {
        return (RobotCurrentStatus2) RobotStatusState.getInstance().getValue();
    }

    public boolean isRobotStateZero() {
        return getRobotClient() != null && getRobotClient().isStateZero();
    }

    public boolean isRobotStateOne() {
        return getRobotClient() != null && getRobotClient().isStateOne();
    }

    public boolean isRobotClientNull() {
        return getRobotClient() == null;
    }

    public boolean isRobotStateTwo() {
        return getRobotClient() != null && getRobotClient().isStateTwo();
    }

    public boolean isRobotStateThree() {
        return getRobotClient() != null && getRobotClient().isStateThree();
    }

    public void requestRefresh() {
        MapManager.getInstance().startManagingMap();
    }

    public void stop() {
        MapManager.getInstance().stopManagingMap();

    }

    public void finishMap() {
        MapManager.getInstance().finishMap();
    }

    public void uploadPoints(final List<MapPointInfo> list) {
        MapManager.getInstance().editMap(list);
    }

    public void setMapName(final String mapData) {
        MapManager.getInstance().saveMap(mapData);
    }

    public void pauseMap(ResultHandler handler) {
        MapManager.getInstance().pauseMap2(handler);
    }

    public void saveMap(boolean isSaveMap, String mapName) {
        MapManager.getInstance().endMap2(isSaveMap, mapName);
    }

    public void startMapping() {
        MapManager.getInstance().startMap2();

    }

    /**
     * Reports true when the goal status is 0 or 1 and false when there is no status at all, so a
     * null status reads as not moving.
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

    public boolean hasSensorResult() {
        return SensorController.getInstance().enabled;

    }

    public ImageMsg.ImageInfo2 getCoordState() {
        return (ImageMsg.ImageInfo2) MapFetchTask.getInstance().getValue();

    }

    public Pose getPose() {
        return (Pose) RobotPoseTask.getInstance().getValue();

    }

    /**
     * Unboxes the task value, so this throws if no quality value has been received yet.
     */
    public int getRemainingDistance() {
        return (Integer) LocationQualityTask.getInstance().getValue();
    }

    public void cancelNavAndStop() {
        NavigationController.getInstance().cancelGoal();
        VelocityController.getInstance().stopMove();
    }

    public RobotStatusResult getStatusState() {
        return NaviStatusController.getInstance().getGoalState();
    }

    public void stopRobotStatus() {
        RobotStatusState.getInstance().stopRobotStatus2();
    }

    public void refreshRobotStatus() {
        RobotStatusState.getInstance().refreshRobotStatus();
    }

    public void cancelCharging() {
        ChargeWallState.getInstance().cancelRecharge2();
        UtilTestLog.getInstance().showLog(" 取消充电  444444。。。。 ", "cancelRecharge");
    }

    public void reportChargeSuccess() {
        synchronized (this) {
            ChargeWallState.getInstance().reportChargeSuccess2();
        }
    }


    public double[] convertCoords(double var1, double var2) {
        return MapFetchTask.getInstance().pixToWorld(var1, var2);
    }

    public void publishTarget(double var1, double var2) {
        NavigationController.getInstance().sendGoal2(var1, var2);
    }

    public boolean isNearRobot(double var1, double var2) {
        return RobotPoseTask.getInstance().isNearRobot(var1, var2);
    }

    public void cancel() {
        NavigationController.getInstance().cancelGoal();
        NavigationController.getInstance().cancelDelayed();
    }

    public double[] worldToPix(double var1, double var2) {
        return MapFetchTask.getInstance().worldToPix(var1, var2);

    }

    public void setOffset(float var1, float var2) {
        LogUtils.d("GetMap", "RobotManager move var1=" + var1 + " var2=" + var2);
        VelocityController.getInstance().moveAt(var1, var2);
    }

    public void setRotation(float angularSpeed) {
        VelocityController.getInstance().rotate(angularSpeed);
    }

    public void rotateToZero() {
        VelocityController.getInstance().stopMove();
    }

    public void setRechargeFlag(boolean var1) {
        ChargeWallState.getInstance().setRechargeFlag(var1);
    }

    public void setCommonData(int recharge) {
        ChargeWallState.getInstance().setCommonData(recharge);
    }

    public void saveWalls(String mapName, List<PathSegment> rechargePathList) {
        ChargeWallState.getInstance().addWalls2(mapName,rechargePathList);
    }

    public void startRecharge() {
        ChargeWallState.getInstance().startRecharge2();
    }

    public void refreshChargeState() {
        ChargeWallState.getInstance().getRechargeResult2();
    }

    public boolean isNavReady() {
        return RadarController.getInstance().isEnabled();
    }


    public boolean hasMap() {
        return MapFetchTask.getInstance().hasMap();
    }

    public void disableChild() {
        NaviStatusController.getInstance().stopRobotStatus2();
    }

    public void stopMapFetch() {
        MapFetchTask.getInstance().stopRobotStatus2();
    }

    public void closeChildSwitch() {
        SensorController.getInstance().stopRobotStatus2();
    }

    public void sendPoseAndStop(double locationX, double locationY, double angle) {
        NavigationController.getInstance().setInitPose2(locationX, locationY,angle);
    }

    public void stopGetRechargeStatus() {
        ChargeWallState.getInstance().stopRechargeStatus();
    }

    public void saveMapData(String mapName, String mapDir) {
        MapManager.getInstance().saveMapChangesPng(mapName, mapDir);
    }

    public void setNaviMaxVel(float var1) {
        NavigationController.getInstance().setNaviMaxVel2(var1);
    }

    public static void logCommand(String command) {
        MapManager.getInstance().getMapList2(command);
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
        NavigationController.getInstance().stopNav2();

    }

    public boolean hasStatus() {
        return NaviStatusController.getInstance().isEnabled();
    }

    public boolean hasChildState() {
        return RobotStatusState.getInstance().isEnabled();
    }

    public boolean isPoseReady() {
        return RobotPoseTask.getInstance().isEnabled();

    }

    public void stopSensorInfo() {
        PathController.getInstance().stopRobotStatus2();
    }

    public boolean isConnected() {
        return ConnectionState.getInstance().isConnected2();

    }

    public void cancelDelayed() {
        NavigationController.getInstance().cancelDelayed();
    }

    /**
     * Repeats the stop two seconds later through stopNavDelayed.
     */
    public void stopNavDefaultDelay() {
        stopNavDelayed(2 * 1000);
    }

    public void openChildSwitch() {
        SensorController.getInstance().refreshRobotStatus();
    }

    public void disableLidar() {
        RobotPoseTask.getInstance().stopRobotStatus2();
    }

    public List getWalls(String mapId) {
        return ChargeWallState.getInstance().getAllWalls(mapId);
    }

    public void enableChild() {
        NaviStatusController.getInstance().refreshRobotStatus();

    }

    public void startMapFetch() {
        MapFetchTask.getInstance().refreshRobotStatus();

    }

    public void startSensorInfo() {
        PathController.getInstance().refreshRobotStatus();

    }

    public boolean hasRemainingDistance() {
        return LocationQualityTask.getInstance().isEnabled();
    }

    public void startMoveCheck() {
        LocationQualityTask.getInstance().refreshRobotStatus();
    }

    public void enableLidar() {
        RobotPoseTask.getInstance().refreshRobotStatus();

    }

    public void stopMoveCheck() {
        LocationQualityTask.getInstance().stopRobotStatus2();
    }


    public boolean isRechargeActive() {
        return ChargeWallState.getInstance().isRechargeActive();
    }

    public void setChargingPose(double locationX, double locationY,double angle) {
        ChargeWallState.getInstance().setRechargeDistrict2(locationX, locationY,angle);

    }


    public boolean isChargingPaused() {
        return ChargeWallState.getInstance().isRechargeFlag();
    }

    public boolean isPluggedIn() {
        return ChargeWallState.getInstance().isNavCharging();
    }

    public RobotSensorResult2 getSensorResult() {
        return (RobotSensorResult2) SensorController.getInstance().getValue();
    }

    public void stopNavigation() {
        RadarController.getInstance().stopRobotStatus2();
    }

    public boolean isMapStarted() {
        return MapManager.getInstance().isMapStarted();

    }

    public boolean isMapReady() {
        return MapFetchTask.getInstance().isEnabled();

    }

    public void startNavigation() {
        RadarController.getInstance().refreshRobotStatus();

    }

    public void setMapStarted(boolean mapStartFlag) {
        MapManager.getInstance().setMapStarted(mapStartFlag);
    }

    public void setNaviMaxRot(float var1) {
        NavigationController.getInstance().setNaviMaxRot2(var1);
    }

    public void restoreMap(final ResultHandler handler) {
        MapManager.getInstance().restoreMap2(handler);
    }

    public void setMaxSpeed(float var1, float var2) {
        NavigationController.getInstance().setNaviMaxRotAndVel(var1, var2);
    }

    public void startNav() {
        NavigationController.getInstance().startNav2();

    }

    public void sendPose(double goalX, double goalY, double angle) {
        NavigationController.getInstance().sendGoalWithYaw(goalX, goalY, angle);
    }

    /**
     * A time of 0 sends an untimed goal; any other value below LONG_DELAY_MS is raised to it, e.g.
     * 5000 becomes 15000.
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
     * Runs on its own thread so the caller does not wait for the cost map to be cleared.
     */
    public void clearCostMapAsync() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                NavigationController.getInstance().clearCostMap2();
            }
        }).start();
    }

    /**
     * Returns -1 when no robot status has been received yet, otherwise the status description
     * value.
     */
    public int getBatteryLevel() {

        return isRobotClientNull() ? -1 : getRobotClient().getDescription();
    }

    /**
     * Despite the name this saves map changes for the given id, the same call as saveMapChanges.
     */
    public void startMap(final String mapId) {
        MapManager.getInstance().saveMapChanges2(mapId);
    }

    /**
     * The delay is passed straight to Thread.sleep, so it is in milliseconds despite the parameter
     * name.
     */
    public void stopNavDelayed(final long delaySec) {
        FileLogger.reportError("rosEU", "开始停止");
        FileLogger.reportError("rosEU", "第一次调用cancelSendGoal和stopMove");
        NavigationController.getInstance().cancelGoal();
        VelocityController.getInstance().stopMove();
        // repeat the stop after the delay in case the first request was missed
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                // An interrupt during the wait skips the second stop entirely.
                try {
                    Thread.sleep(delaySec);
                    NavigationController.getInstance().cancelGoal();
                    VelocityController.getInstance().stopMove();
                    FileLogger.reportError("rosEU", "第二次调用cancelSendGoal和stopMove");
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void setFileName(final String mapName) {
        MapManager.getInstance().saveMapChanges2(mapName);

    }

    /**
     * Emergency stop: SensorController copies the charger value into navStatusRaw, and a charger
     * value of 100 or more means 急停.
     */
    public boolean isBusy() {
        return NavStatusHolder.getInstance().getNavStatusRaw() >= 100;
    }

    /**
     * SensorController copies the battery percent into navStatusCode.
     */
    public boolean isBatteryFull() {
        return NavStatusHolder.getInstance().getNavStatusCode() >= 100;
    }

    public void resetCharging() {
        stopGetRechargeStatus();
        setRechargeFlag(false);
    }

    public boolean stateOne;
    public boolean stateThree;

    public void setStateOne(boolean stateOne) {
        this.stateOne = stateOne;
    }

    public void setStateThree(boolean stateThree) {
        this.stateThree = stateThree;
    }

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
