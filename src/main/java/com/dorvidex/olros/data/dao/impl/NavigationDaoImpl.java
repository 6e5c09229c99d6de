/*
 * Turns navigation calls into rosbridge requests and passes them to the inherited BaseDaoImpl
 * helpers. publish carries advertisements, goals, cancels and initial poses. unadvertise and
 * unsubscribe end them. subscribe carries status, path and cruise feedback. callService carries
 * the navigation and waypoint-cruise commands. Each topic feature uses one constant for its
 * advertise step, its publishes and its unadvertise. Stamped poses get a "map"-frame header and an
 * OriginBean built by pose().
 */
package com.dorvidex.olros.data.dao.impl;

import com.dorvidex.olros.data.Contacts;
import com.dorvidex.olros.data.bean.Orientation;
import com.dorvidex.olros.data.bean.Position;
import com.dorvidex.olros.data.bean.TimeStamp;
import com.dorvidex.olros.data.bean.request.SimpleAdvertiseRequest;
import com.dorvidex.olros.data.bean.request.navi.CancelEndPointRequest;
import com.dorvidex.olros.data.bean.request.navi.ClearCostMapRequest;
import com.dorvidex.olros.data.bean.request.navi.EndNaviRequest;
import com.dorvidex.olros.data.bean.request.navi.EndPointPublishRequest;
import com.dorvidex.olros.data.bean.request.navi.GetNaviPathRequest;
import com.dorvidex.olros.data.bean.request.navi.GetNaviStatusRequest;
import com.dorvidex.olros.data.bean.request.navi.InitPoseAdvertiseRequest;
import com.dorvidex.olros.data.bean.request.navi.MultiPointNaviInfoRequest;
import com.dorvidex.olros.data.bean.request.navi.MultiPointNaviRequest;
import com.dorvidex.olros.data.bean.request.navi.NaviPointInfo;
import com.dorvidex.olros.data.bean.request.navi.SendGoalAdvertiseRequest;
import com.dorvidex.olros.data.bean.request.navi.StartNaviRequest;
import com.dorvidex.olros.data.bean.request.navi.StartPointPublishRequest;
import com.dorvidex.olros.data.bean.request.navi.StopGetMultipointNaviInfoRequest;
import com.dorvidex.olros.data.bean.response.map.MapResponse.MsgBean.InfoBean.OriginBean;
import com.dorvidex.olros.data.bean.response.navi.MultiPointNaviInfoResponse;
import com.dorvidex.olros.data.bean.response.navi.MultiPointNaviResponse;
import com.dorvidex.olros.data.bean.response.navi.NaviBaseResponse;
import com.dorvidex.olros.data.bean.response.navi.NaviPathPoints;
import com.dorvidex.olros.data.bean.response.robotinfo.RobotNaviStatus;
import com.dorvidex.olros.data.dao.NavigationDao;
import com.dorvidex.olros.message.MessageHandler;
import com.dorvidex.olros.rosbridge.type.PublishMessageBody;

import java.util.ArrayList;
import java.util.List;

public class NavigationDaoImpl extends BaseDaoImpl implements NavigationDao {

    /**
     * Each get/stop or begin/publish/end pair below shares one of these constants, so both halves
     * of a pair stay on the same topic. The navigation start/stop service name comes from
     * Contacts.NAVI_SERIVE instead.
     */
    public static final String GOAL_TOPIC = "/move_base_simple/goal";
    public static final String CANCEL_TOPIC = "/move_base/cancel";
    public static final String INIT_POSE_TOPIC = "/initialpose";
    public static final String STATUS_TOPIC = "/move_base/status";
    public static final String PATH_TOPIC = "/olpath";
    public static final String CRUISE_TOPIC = "/cruise_feedback";
    public static final String CLEAR_COSTMAP_SERVICE = "/move_base/clear_costmaps";
    public static final String CRUISE_SERVICE = "/waypoints_cruise";

    /**
     * Package-private so that RobotFunctionDaoImpl.publishDistrictPoint can also use it. It puts
     * the given position and orientation into one OriginBean, which is the pose part of the
     * stamped messages built here.
     */
    static OriginBean pose(Position position, Orientation orientation) {
        OriginBean pose = new OriginBean();
        pose.setPosition(position);
        pose.setOrientation(orientation);
        return pose;
    }

    @Override
    public void beginAdvertiseEndPoint() {
        // Advertises GOAL_TOPIC as geometry_msgs/PoseStamped. publishEndPoint then sends goals on
        // it, and unadvertiseEndPoint withdraws it with id advertise_goal.
        publish(new SendGoalAdvertiseRequest(GOAL_TOPIC, "geometry_msgs/PoseStamped"));
    }

    @Override
    public void publishEndPoint(Position position, Orientation orientation, TimeStamp timeStamp) {
        // The frame_id is "map", so the position and orientation are sent as map-frame
        // coordinates. Header plus pose gives the PoseStamped layout advertised for this topic.
        EndPointPublishRequest.Headler header = new EndPointPublishRequest.Headler();
        header.setFrame_id("map");
        header.setTimeStamp(timeStamp);
        PublishMessageBody body = new PublishMessageBody();
        body.setHeader(header);
        body.setPose(pose(position, orientation));
        EndPointPublishRequest request = new EndPointPublishRequest();
        request.setTopic(GOAL_TOPIC);
        request.setMsg(body);
        publish(request);
    }

    @Override
    public void publishEndPoint(Position position, Orientation orientation) {
        // Passes a newly constructed TimeStamp, so a caller that needs a particular stamp must use
        // the three-argument form.
        publishEndPoint(position, orientation, new TimeStamp());
    }

    @Override
    public void unadvertiseEndPoint() {
        unadvertise(GOAL_TOPIC, "advertise_goal");
    }

    @Override
    public void cancelEndPointNaviAdvertise() {
        // Advertises the cancel topic as actionlib_msgs/GoalID under id advertise_cancel_goal, the
        // same id that cancelEndPointNaviUnadvertise uses to withdraw it.
        publish(new SimpleAdvertiseRequest(CANCEL_TOPIC, "actionlib_msgs/GoalID", "advertise_cancel_goal"));
    }

    @Override
    public void cancelEndPointNavi() {
        publish(new CancelEndPointRequest(CANCEL_TOPIC));
    }

    @Override
    public void cancelEndPointNaviUnadvertise() {
        unadvertise(CANCEL_TOPIC, "advertise_cancel_goal");
    }

    @Override
    public void beginSettingInitPoint() {
        // Initial poses use PoseWithCovarianceStamped rather than PoseStamped, which is why
        // setInitPoint wraps the pose in a covariance-carrying parent.
        publish(new InitPoseAdvertiseRequest(INIT_POSE_TOPIC, "geometry_msgs/PoseWithCovarianceStamped"));
    }

    @Override
    public void setInitPoint(Position position, Orientation orientation) {
        StartPointPublishRequest.Headler header = new StartPointPublishRequest.Headler();
        header.setFrame_id("map");
        header.setTimeStamp(new TimeStamp());
        StartPointPublishRequest.PoseParent parent = new StartPointPublishRequest.PoseParent(pose(position, orientation));
        // PoseWithCovariance holds a 6x6 row-major matrix over x, y, z and rotation about x, y and
        // z. Index 0 is the x-x entry, 7 the y-y entry and 35 the z-rotation entry. The other 33
        // entries stay at Java's default of 0.
        float[] covariance = new float[36];
        covariance[0] = 0.25f;
        covariance[7] = 0.25f;
        covariance[35] = 0.06853892f;
        parent.setCovariance(covariance);
        PublishMessageBody body = new PublishMessageBody();
        body.setHeader(header);
        body.setPose(parent);
        StartPointPublishRequest request = new StartPointPublishRequest();
        request.setTopic(INIT_POSE_TOPIC);
        request.setMsg(body);
        publish(request);
    }

    @Override
    public void unadvertiseInitPoint() {
        unadvertise(INIT_POSE_TOPIC, "advertise_initialpose");
    }

    @Override
    public void startNnavigation(MessageHandler<NaviBaseResponse> handler) {
        // Calls the service named by Contacts.NAVI_SERIVE. endNnavigation calls the same service
        // with an EndNaviRequest, so the two differ only in the request body. Each reply reaches
        // the handler as a NaviBaseResponse.
        callService(new StartNaviRequest(Contacts.NAVI_SERIVE), handler);
    }

    @Override
    public void endNnavigation(MessageHandler<NaviBaseResponse> handler) {
        callService(new EndNaviRequest(Contacts.NAVI_SERIVE), handler);
    }

    @Override
    public void getNaviStatus(int period, MessageHandler<RobotNaviStatus> handler) {
        // period is passed unchanged to subscribe. stopNaviStatus ends this feed by unsubscribing
        // STATUS_TOPIC with id movebase_status.
        subscribe(new GetNaviStatusRequest(STATUS_TOPIC, "actionlib_msgs/GoalStatusArray"), period, handler);
    }

    @Override
    public void stopNaviStatus() {
        unsubscribe(STATUS_TOPIC, "movebase_status");
    }

    @Override
    public void getNaviPathPoints(int period, MessageHandler<NaviPathPoints> handler) {
        subscribe(new GetNaviPathRequest(PATH_TOPIC, "olros_msgs/PathPoints"), period, handler);
    }

    @Override
    public void stopNaviPathPoints() {
        unsubscribe(PATH_TOPIC, "olpath");
    }

    @Override
    public void clearCostMap() {
        // Sent straight through client() instead of callService, so no handler is registered and
        // no service reply reaches the caller.
        client().send(new ClearCostMapRequest(CLEAR_COSTMAP_SERVICE));
    }

    @Override
    public void startMultipointNaviWithList(int naviType, List<NaviPointInfo> list, MessageHandler handler) {
        MultiPointNaviRequest.MultiPointNaviArgs args = new MultiPointNaviRequest.MultiPointNaviArgs();
        // cmd 1 is sent together with a patrol mode and a waypoint list. multiPointNaviControl
        // sends the caller's cmd without either.
        args.setCmd(1);
        args.setPatrol_mode(naviType);
        // Copying the list keeps later edits by the caller out of the request. A null list becomes
        // an empty list rather than an unset field.
        args.setWaypoint_list(list == null ? new ArrayList<>() : new ArrayList<>(list));
        cruise(args, handler);
    }

    @Override
    public void multiPointNaviControl(int controlMode, MessageHandler handler) {
        MultiPointNaviRequest.MultiPointNaviArgs args = new MultiPointNaviRequest.MultiPointNaviArgs();
        // Only cmd is set, so patrol mode and waypoint list keep whatever defaults
        // MultiPointNaviArgs gives them.
        args.setCmd(controlMode);
        cruise(args, handler);
    }

    /** The caller's handler is untyped; the reply is parsed as a MultiPointNaviResponse here. */
    private void cruise(MultiPointNaviRequest.MultiPointNaviArgs args, final MessageHandler handler) {
        MultiPointNaviRequest request = new MultiPointNaviRequest(CRUISE_SERVICE);
        request.setArgs(args);
        // The typed anonymous handler forwards each reply unchanged to the caller's raw handler,
        // through an unchecked call.
        callService(request, new MessageHandler<MultiPointNaviResponse>() {
            @Override
            public void onMessage(MultiPointNaviResponse message) {
                handler.onMessage(message);
            }
        });
    }

    @Override
    public void getMultipointNaviInfo(int period, final MessageHandler handler) {
        // Uses the same wrapping as cruise: feedback on CRUISE_TOPIC is typed as
        // MultiPointNaviInfoResponse, with period passed through, and is forwarded to the raw
        // handler.
        subscribe(new MultiPointNaviInfoRequest(CRUISE_TOPIC, "olros_msgs/CruiseFeedback"), period,
                new MessageHandler<MultiPointNaviInfoResponse>() {
                    @Override
                    public void onMessage(MultiPointNaviInfoResponse message) {
                        handler.onMessage(message);
                    }
                });
    }

    @Override
    public void stopGetMultipointNaviInfo() {
        // Ends the cruise feed by sending a StopGetMultipointNaviInfoRequest directly on the
        // client, rather than through unsubscribe as the other stop methods here do.
        client().send(new StopGetMultipointNaviInfoRequest(CRUISE_TOPIC));
    }
}
