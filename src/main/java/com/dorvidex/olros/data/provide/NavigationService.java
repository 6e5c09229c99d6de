/*
 * Declares navigation jobs in coordinate form. Goals and start poses are given as x, y and yaw. It
 * also covers starting and ending navigation, status and path feeds with stop methods, cost-map
 * clearing, speed limits, and waypoint cruising with pause, continue, stop and a progress feed.
 * Results come through CallBack objects. The setters, stop methods, cost-map clearing and pose
 * calls take no callback.
 */
package com.dorvidex.olros.data.provide;

import com.dorvidex.olros.callback.CallBack;
import com.dorvidex.olros.data.bean.Position;
import com.dorvidex.olros.data.bean.TimeStamp;
import com.dorvidex.olros.data.bean.request.navi.NaviPointInfo;
import com.dorvidex.olros.data.provide.bean.MultiPointNaviResult;
import com.dorvidex.olros.data.provide.bean.MultipointNaviInfoResult;
import com.dorvidex.olros.data.provide.bean.NavigationResult;
import com.dorvidex.olros.data.provide.bean.RobotNaviStatusResult;
import java.util.List;

/** The SDK's Navigation jobs; implemented by NavigationServiceImpl. */
public interface NavigationService {

    /**
     * The timestamp form lets the caller choose the goal's stamp; the three-argument form leaves
     * it out.
     */
    void endPoint(double x, double y, double yaw, TimeStamp timestamp);

    void endPoint(double x, double y, double yaw);

    void cancelSetEndPoint();

    void initStartPoint(double x, double y, double yaw);

    void startNavi(CallBack<NavigationResult> callBack);

    void endNavi(CallBack<NavigationResult> callBack);

    void getNaviStatus(int period, CallBack<RobotNaviStatusResult> callBack);

    void stopGetNaviStatus();

    void getNaviPath(int period, CallBack<List<Position>> callBack);

    void stopNaviPath();

    void clearCostMap();

    void setNaviMaxVel(float maxVel);

    void setNaviMaxRot(float maxRot);

    /**
     * Sets both limits in one call, with rotation as the first argument and velocity as the
     * second.
     */
    void setNaviMaxRotAndMaxVel(float maxRot, float maxVel);

    void startMultipointNaviWithList(int naviType, List<NaviPointInfo> naviPointInfoList, CallBack<MultiPointNaviResult> callBack);

    void pauseMultipointNavi(CallBack<MultiPointNaviResult> callBack);

    void continueMultipointNavi(CallBack<MultiPointNaviResult> callBack);

    void stopMultipointNavi(CallBack<MultiPointNaviResult> callBack);

    void getMultipointNaviInfo(int period, CallBack<MultipointNaviInfoResult> callBack);

    void stopGetMultipointNaviInfo();
}
