/*
 * Builds rosbridge requests for robot functions and hands them to BaseDaoImpl's helpers. Common
 * data, charge commands, the home pose and virtual walls each use one topic constant across an
 * advertise step, publishes and an unadvertise. Charge status is a periodic subscription. Lidar
 * and access-point switching are service calls whose replies go to the caller's handler. The home
 * pose is built like a navigation goal, with a "map" header and NavigationDaoImpl.pose.
 */
package com.dorvidex.olros.data.dao.impl;

import com.dorvidex.olros.data.bean.Orientation;
import com.dorvidex.olros.data.bean.Position;
import com.dorvidex.olros.data.bean.TimeStamp;
import com.dorvidex.olros.data.bean.request.SimpleAdvertiseRequest;
import com.dorvidex.olros.data.bean.request.function.CommonDataRequest;
import com.dorvidex.olros.data.bean.request.function.ControlLidarRequest;
import com.dorvidex.olros.data.bean.request.function.SwitchAPModeRequest;
import com.dorvidex.olros.data.bean.request.function.WallAdvertiseRequest;
import com.dorvidex.olros.data.bean.request.function.WallRequest;
import com.dorvidex.olros.data.bean.request.robotinfo.GetChargeStatusRequest;
import com.dorvidex.olros.data.bean.request.robotinfo.RechargeDistrictRequest;
import com.dorvidex.olros.data.bean.request.robotinfo.SetRechargeDistrAdvertiseRequest;
import com.dorvidex.olros.data.bean.request.robotinfo.StartChargeAdvertiseRequest;
import com.dorvidex.olros.data.bean.request.robotinfo.StartChargeRequest;
import com.dorvidex.olros.data.bean.response.func.LidarOperationResponse;
import com.dorvidex.olros.data.bean.response.func.SwitchAPModeResponse;
import com.dorvidex.olros.data.bean.response.robotinfo.RechargeStatus;
import com.dorvidex.olros.data.dao.RobotFunctionDao;
import com.dorvidex.olros.message.MessageHandler;
import com.dorvidex.olros.rosbridge.type.PublishMessageBody;

import java.util.List;

public class RobotFunctionDaoImpl extends BaseDaoImpl implements RobotFunctionDao {

    /**
     * COMMON_DATA_ID is shared by the advertise and unadvertise calls, so both name the same
     * advertisement.
     */
    public static final String COMMON_DATA_TOPIC = "/common_data";
    public static final String COMMON_DATA_ID = "advertise_common_data";
    public static final String RECHARGE_TOPIC = "/recharge";
    public static final String RECHARGE_STATUS_TOPIC = "/recharge_status";
    public static final String HOME_POSE_TOPIC = "/home_pose";
    public static final String WALLS_TOPIC = "/virtual_walls";
    public static final String LIDAR_SERVICE = "/control_laser";
    public static final String AP_SERVICE = "/ap_switch";

    @Override
    public void commonDataExtensionAdvertise() {
        publish(new SimpleAdvertiseRequest(COMMON_DATA_TOPIC, "std_msgs/Int32", COMMON_DATA_ID));
    }

    @Override
    public void commonDataExtension(int type) {
        CommonDataRequest request = new CommonDataRequest();
        request.setTopic(COMMON_DATA_TOPIC);
        // The type code is written straight into the request's msg field as the std_msgs/Int32
        // data value.
        request.msg.data = type;
        publish(request);
    }

    @Override
    public void commonDataExtensionUnadvertise() {
        unadvertise(COMMON_DATA_TOPIC, COMMON_DATA_ID);
    }

    /** 0 starts charging, 1 stops it. */
    @Override
    public void controlCharge(int cmd) {
        StartChargeRequest request = new StartChargeRequest();
        // Msg is an inner class of StartChargeRequest, so it has to be created through a request
        // instance.
        StartChargeRequest.Msg msg = request.new Msg();
        msg.setData(cmd);
        request.setTopic(RECHARGE_TOPIC);
        request.setMsg(msg);
        publish(request);
    }

    @Override
    public void sendChargeMessage() {
        // Advertises RECHARGE_TOPIC as std_msgs/Int32, the type that controlCharge publishes.
        // stopChargeAdvertise withdraws it with id recharge.
        publish(new StartChargeAdvertiseRequest(RECHARGE_TOPIC, "std_msgs/Int32"));
    }

    @Override
    public void stopChargeAdvertise() {
        unadvertise(RECHARGE_TOPIC, "recharge");
    }

    @Override
    public void getRechargeResult(int period, MessageHandler<RechargeStatus> handler) {
        // period goes straight to subscribe. stopGetRechargeStatus unsubscribes
        // RECHARGE_STATUS_TOPIC with id recharge, the same id string that stopChargeAdvertise uses
        // on a different topic.
        subscribe(new GetChargeStatusRequest(RECHARGE_STATUS_TOPIC, "std_msgs/Int32"), period, handler);
    }

    @Override
    public void stopGetRechargeStatus() {
        unsubscribe(RECHARGE_STATUS_TOPIC, "recharge");
    }

    @Override
    public void beginAdvertiseDistrictPoint() {
        publish(new SetRechargeDistrAdvertiseRequest(HOME_POSE_TOPIC, "geometry_msgs/PoseStamped"));
    }

    @Override
    public void publishDistrictPoint(Position position, Orientation orientation) {
        RechargeDistrictRequest.Headler header = new RechargeDistrictRequest.Headler();
        // The "map" frame and NavigationDaoImpl.pose give the home pose the same PoseStamped
        // layout as a navigation goal, matching the type advertised for HOME_POSE_TOPIC.
        header.setFrame_id("map");
        header.setTimeStamp(new TimeStamp());
        PublishMessageBody body = new PublishMessageBody();
        body.setHeader(header);
        body.setPose(NavigationDaoImpl.pose(position, orientation));
        RechargeDistrictRequest request = new RechargeDistrictRequest();
        request.setTopic(HOME_POSE_TOPIC);
        request.setMsg(body);
        publish(request);
    }

    @Override
    public void unadvertiseDistrictPoint() {
        unadvertise(HOME_POSE_TOPIC, "advertise_home_pose");
    }

    @Override
    public void beginSettingWall() {
        publish(new WallAdvertiseRequest(WALLS_TOPIC, "olros_msgs/VirtualWalls"));
    }

    @Override
    public void applyWall(String mapId, List<WallRequest.WallsBean> walls) {
        WallRequest request = new WallRequest();
        request.setTopic(WALLS_TOPIC);
        request.msg.map_id = mapId;
        // The caller's list is stored by reference rather than copied, unlike the waypoint list in
        // NavigationDaoImpl.startMultipointNaviWithList.
        request.msg.walls = walls;
        publish(request);
    }

    @Override
    public void endSettingWall() {
        unadvertise(WALLS_TOPIC, "advertise_virtual_walls");
    }

    @Override
    public void controlLidarActivation(boolean activate, MessageHandler<LidarOperationResponse> handler) {
        // Lidar control reuses SwitchAPModeRequest.APModeArgs for its single boolean, which
        // carries activate unchanged.
        SwitchAPModeRequest.APModeArgs args = new SwitchAPModeRequest.APModeArgs();
        args.setData(activate);
        ControlLidarRequest request = new ControlLidarRequest(LIDAR_SERVICE);
        request.setArgs(args);
        callService(request, handler);
    }

    @Override
    public void switchAPMode(boolean switch5G, MessageHandler<SwitchAPModeResponse> handler) {
        SwitchAPModeRequest.APModeArgs args = new SwitchAPModeRequest.APModeArgs();
        // As with the lidar call, one boolean is the whole argument: switch5G is sent unchanged as
        // data.
        args.setData(switch5G);
        SwitchAPModeRequest request = new SwitchAPModeRequest(AP_SERVICE);
        request.setArgs(args);
        callService(request, handler);
    }
}
