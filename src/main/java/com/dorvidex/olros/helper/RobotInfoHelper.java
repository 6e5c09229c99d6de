/*
 * Gives callers one shared entry point for robot-info subscriptions: lidar scan area, pose,
 * sensors, location quality and current status. Each get or start method forwards its interval and
 * callback to a RobotInfoServiceImpl created in the constructor, and the matching stop method ends
 * that request. The navigation-status request is passed on to RobotNavigationHelper.
 */
package com.dorvidex.olros.helper;

import com.dorvidex.olros.callback.CallBack;
import com.dorvidex.olros.data.provide.RobotInfoService;
import com.dorvidex.olros.data.provide.bean.LidarScanAreaResult;
import com.dorvidex.olros.data.provide.bean.RobotNaviStatusResult;
import com.dorvidex.olros.data.provide.bean.RobotPoseResult;
import com.dorvidex.olros.data.provide.bean.RobotSensorResult;
import com.dorvidex.olros.data.provide.bean.RobotStatus;
import com.dorvidex.olros.data.provide.impl.RobotInfoServiceImpl;

/**
 * <br/>操作机器人位置、机器人本身的部分属性控制类
 */
public class RobotInfoHelper {

    /**
     * Lazily created with double-checked locking; the field is volatile, so no thread sees a
     * partly built helper.
     */
    public static volatile RobotInfoHelper singleton;

    /**
     * Created in the constructor; every call below goes through this one service.
     */
    public RobotInfoService robotInfoService;

    /**
     * The first check skips locking once the helper exists; the second, inside the lock, stops two
     * threads that both saw null from creating two helpers.
     */
    public static RobotInfoHelper getInstance(){
        if (singleton == null) {
            synchronized (RobotInfoHelper.class) {
                if (singleton == null) {
                    singleton = new RobotInfoHelper();
                }
            }
        }
        return singleton;
    }

    public RobotInfoHelper(){
        robotInfoService = new RobotInfoServiceImpl();
    }

    public void getLidarScanAreaResult(int milli, CallBack<LidarScanAreaResult> callback){
        robotInfoService.getLidarScanAreaResult(milli, callback);
    }


    public void getRobotPose(int milli, CallBack<RobotPoseResult> callback){
        robotInfoService.getRobotPose(milli, callback);
    }

    public void getRobotSensor(int milli, CallBack<RobotSensorResult> callback){
        robotInfoService.getRobotSensor(milli, callback);
    }



    public void stopGetLidarScanAreaResult(){
        robotInfoService.stopGetLidarScanAreaResult();
    }


    public void stopGetRobotPose(){
        robotInfoService.stopGetRobotPose();
    }

    public void stopGetRobotSensor(){
        robotInfoService.stopGetRobotSensor();
    }




    /**
     * The service raises intervals below 100 to 100 before subscribing.
     */
    public void startGetLocationQuality(int milli, CallBack<Integer> callback){
        robotInfoService.getLocationQuality(milli, callback);
    }

    public void stopGetLocationQuality(){
        robotInfoService.stopLocationQuality();
    }


    public void getRobotCurrentStatus(int milli, CallBack<RobotStatus> callback){
        // Status results reach the callback only when it is not null, as the service checks.
        robotInfoService.getRobotCurrentStatus(milli, callback);
    }

    public void stopRobotStatus(){
        robotInfoService.stopRobotStatus();
    }



    /**
     * Marked deprecated; it hands the request to RobotNavigationHelper's shared instance, so the
     * matching stop belongs there.
     */
    @Deprecated
    public void getNaviStatus(int milli, CallBack<RobotNaviStatusResult> callback){
        RobotNavigationHelper.getInstance().getNaviStatus(milli, callback);
    }


    public void stopGetNaviStatus(){

    }
}
