/*
 * Declares the navigation jobs. Goal, cancel and initial point calls come in begin, publish and
 * end groups on their own topics. Starting and ending navigation are service calls. Status, path
 * points and multipoint progress are subscriptions with a period, each ended by its stop call.
 */
package com.dorvidex.olros.data.dao;

import com.dorvidex.olros.data.bean.Orientation;
import com.dorvidex.olros.data.bean.Position;
import com.dorvidex.olros.data.bean.TimeStamp;
import com.dorvidex.olros.data.bean.request.navi.NaviPointInfo;
import com.dorvidex.olros.data.bean.response.navi.NaviBaseResponse;
import com.dorvidex.olros.data.bean.response.navi.NaviPathPoints;
import com.dorvidex.olros.data.bean.response.robotinfo.RobotNaviStatus;
import com.dorvidex.olros.message.MessageHandler;

import java.util.List;

/** Builds the rosbridge requests of the Navigation jobs and sends them. */
public interface NavigationDao {

    void beginAdvertiseEndPoint();

    void publishEndPoint(Position position, Orientation orientation, TimeStamp timeStamp);

    /**
     * The overload without a timestamp leaves the stamp to the implementation.
     */
    void publishEndPoint(Position position, Orientation orientation);

    void unadvertiseEndPoint();

    void cancelEndPointNaviAdvertise();

    void cancelEndPointNavi();

    void cancelEndPointNaviUnadvertise();

    void beginSettingInitPoint();

    void setInitPoint(Position position, Orientation orientation);

    void unadvertiseInitPoint();

    void startNnavigation(MessageHandler<NaviBaseResponse> handler);

    void endNnavigation(MessageHandler<NaviBaseResponse> handler);

    void getNaviStatus(int period, MessageHandler<RobotNaviStatus> handler);

    void stopNaviStatus();

    void getNaviPathPoints(int period, MessageHandler<NaviPathPoints> handler);

    void stopNaviPathPoints();

    void clearCostMap();

    /**
     * The handler is a raw MessageHandler, unlike the typed ones above, so the reply type is not
     * fixed here and the handler must cast it.
     */
    void startMultipointNaviWithList(int naviType, List<NaviPointInfo> list, MessageHandler handler);

    void multiPointNaviControl(int controlMode, MessageHandler handler);

    void getMultipointNaviInfo(int period, MessageHandler handler);

    void stopGetMultipointNaviInfo();
}
