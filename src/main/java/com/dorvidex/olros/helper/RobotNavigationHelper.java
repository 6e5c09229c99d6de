package com.dorvidex.olros.helper;

import com.dorvidex.olros.callback.CallBack;
import com.dorvidex.olros.data.bean.Position;
import com.dorvidex.olros.data.bean.TimeStamp;
import com.dorvidex.olros.data.bean.request.navi.NaviPointInfo;
import com.dorvidex.olros.data.provide.NavigationService;
import com.dorvidex.olros.data.provide.bean.MultiPointNaviResult;
import com.dorvidex.olros.data.provide.bean.MultipointNaviInfoResult;
import com.dorvidex.olros.data.provide.bean.NavigationResult;
import com.dorvidex.olros.data.provide.bean.RobotNaviStatusResult;
import com.dorvidex.olros.data.provide.impl.NavigationServiceImpl;

import java.util.List;

/**
 * @description 机器人导航辅助类
 */
public class RobotNavigationHelper {
    /**
     * Created lazily by getInstance; volatile, so a thread that sees it set also sees it fully
     * built.
     */
    public static volatile RobotNavigationHelper singleton;
    public NavigationService navigationService = new NavigationServiceImpl();

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two racing threads from each creating one.
     */
    public static RobotNavigationHelper getInstance() {
        if (singleton == null) {
            synchronized (RobotNavigationHelper.class) {
                if (singleton == null) {
                    singleton = new RobotNavigationHelper();
                }
            }
        }
        return singleton;
    }


    /**
     * 取消设置目标点
     */
    public void cancelSendGoal() {
        navigationService.cancelSetEndPoint();
    }

    /**
     * 清除代价地图数据
     */
    public void clearCostMap() {
        navigationService.clearCostMap();
    }

    /**
     * Resumes a multipoint task through the service; the result arrives through the callback, not
     * as a return value.
     */
    public void continueMultipointNavi(CallBack<MultiPointNaviResult> callBack) {
        navigationService.continueMultipointNavi(callBack);
    }

    /**
     * Starts polling multipoint task info every intervalMs milliseconds until
     * stopGetMultipointNaviInfo is called.
     */
    public void getMultipointNaviInfo(int intervalMs, CallBack<MultipointNaviInfoResult> callBack) {
        navigationService.getMultipointNaviInfo(intervalMs, callBack);
    }

    /**
     * Polls the planned path every intervalMs; end it with stopNaviPath.
     */
    public void getNaviPath(int intervalMs, CallBack<List<Position>> callBack) {
        navigationService.getNaviPath(intervalMs, callBack);
    }

    /**
     * Polls navigation status every intervalMs; end it with stopGetNaviStatus.
     */
    public void getNaviStatus(int intervalMs, CallBack<RobotNaviStatusResult> callBack) {
        navigationService.getNaviStatus(intervalMs, callBack);
    }

    /**
     * 暂停多点导航任务
     */
    public void pauseMultipointNavi(CallBack<MultiPointNaviResult> callBack) {
        navigationService.pauseMultipointNavi(callBack);
    }
    /**
     * 设置目标点
     *
     * @param posX   横坐标
     * @param posY   纵坐标
     * @param yaw    欧拉角：xy朝向角
     */
    public void sendGoal(double posX, double posY, double yaw) {
        navigationService.endPoint(posX, posY, yaw);
    }

    /**
     * 2D定位
     *
     * @param posX   横坐标
     * @param posY   纵坐标
     * @param yaw    欧拉角：xy朝向角
     */
    public void setInitPose(double posX, double posY, double yaw) {
        navigationService.initStartPoint(posX, posY, yaw);
    }

    /**
     * 设置导航最大角加速度，单位 rad/s。
     */
    public void setNaviMaxRot(float maxRot) {
        // Despite the word acceleration, the value is documented as rad/s and goes to the service
        // unchanged.
        navigationService.setNaviMaxRot(maxRot);
    }

    /**
     * 设置导航最大角加速度和线加速度 同时设置
     *
     * @param rot 单位 rad/s。
     * @param vel 单位 m/s
     */
    public void setNaviMaxRotAndMaxVel(float rot, float vel) {
        navigationService.setNaviMaxRotAndMaxVel(rot, vel);
    }

    /**
     * 设置导航最大线加速度，单位 m/s
     */
    public void setNaviMaxVel(float maxVel) {
        navigationService.setNaviMaxVel(maxVel);
    }

    /**
     * 开始新的多点导航任务
     *
     * @param cyclic 0表示单个任务，1表示支持无限循环任务
     * @param points 多个坐标点
     */
    public void startMultipointNaviWithList(int cyclic, List<NaviPointInfo> points, CallBack<MultiPointNaviResult> callBack) {
        // Only 0 (single run) and 1 (endless loop) are documented for cyclic; the service receives
        // the list as passed.
        navigationService.startMultipointNaviWithList(cyclic, points, callBack);
    }

    /**
     * 开始导航
     */
    public void startNav(CallBack<NavigationResult> callBack) {
        navigationService.startNavi(callBack);
    }
    /**
     * 停止 GetMultipointNaviInfo 请求
     */
    public void stopGetMultipointNaviInfo() {
        navigationService.stopGetMultipointNaviInfo();
    }

    /**
     * 停止订阅机器人导航状态
     */
    public void stopGetNaviStatus() {
        navigationService.stopGetNaviStatus();
    }

    /**
     * 停止多点导航任务
     */
    public void stopMultipointNavi(CallBack<MultiPointNaviResult> callBack) {
        navigationService.stopMultipointNavi(callBack);
    }

    /**
     * 停止导航
     */
    public void stopNav(CallBack<NavigationResult> callBack) {
        navigationService.endNavi(callBack);
    }

    public void stopNaviPath() {
        navigationService.stopNaviPath();
    }

    /**
     * 设置目标点（第三个参数固定传 -999.0）
     *
     * @param posX   横坐标
     * @param posY   纵坐标
     */
    public void sendGoal(double posX, double posY) {
        // Passes IGNOR_VALUE in place of the yaw, so the goal carries no orientation from the caller.
        navigationService.endPoint(posX,posY,NavigationServiceImpl.IGNOR_VALUE);
    }

    /**
     * 设置目标点
     *
     * @param posX   横坐标
     * @param posY   纵坐标
     * @param yaw    欧拉角：xy朝向角
     * @param timeStamp 时间戳
     */
    public void sendGoal(double posX, double posY, double yaw, TimeStamp timeStamp) {
        navigationService.endPoint(posX,posY,yaw,timeStamp);
    }

    /**
     * 设置目标点（第三个参数固定传 -999.0）
     *
     * @param posX   横坐标
     * @param posY   纵坐标
     * @param timeStamp 时间戳
     */
    public void sendGoal(double posX, double posY, TimeStamp timeStamp) {
        // Same -999.0 orientation value as the two-argument sendGoal, with a timestamp added.
        navigationService.endPoint(posX,posY,NavigationServiceImpl.IGNOR_VALUE,timeStamp);
    }
}
