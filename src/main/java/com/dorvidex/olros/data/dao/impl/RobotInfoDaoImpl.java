/*
 * Starts and stops periodic subscriptions to five robot-state topics. Each get method passes the
 * caller's milli value to subscribe as the period, along with the typed handler for replies. Each
 * get method pairs with a stop method that unsubscribes the same topic constant with its own id
 * string. getCurrentStatus pairs with stopRobotStatus.
 */
package com.dorvidex.olros.data.dao.impl;

import com.dorvidex.olros.data.bean.request.robotinfo.GetCurrentStatusRequest;
import com.dorvidex.olros.data.bean.request.robotinfo.GetLidarScanAreaRequest;
import com.dorvidex.olros.data.bean.request.robotinfo.GetLocationQualityRequest;
import com.dorvidex.olros.data.bean.request.robotinfo.GetRobotPoseRequest;
import com.dorvidex.olros.data.bean.request.robotinfo.GetRobotSensorRequest;
import com.dorvidex.olros.data.bean.response.robotinfo.LidarScanAreaResponse;
import com.dorvidex.olros.data.bean.response.robotinfo.LocationQuality;
import com.dorvidex.olros.data.bean.response.robotinfo.RobotCurrentStatus;
import com.dorvidex.olros.data.bean.response.robotinfo.RobotPose;
import com.dorvidex.olros.data.bean.response.robotinfo.RobotSensor;
import com.dorvidex.olros.data.dao.RobotInfoDao;
import com.dorvidex.olros.message.MessageHandler;

public class RobotInfoDaoImpl extends BaseDaoImpl implements RobotInfoDao {

    /**
     * Topics shared by each get/stop pair. Scan area, location quality and current status are all
     * std_msgs/Int32, while pose and sensor use geometry_msgs/Pose and kobuki_msgs/SensorState.
     */
    public static final String SCAN_AREA_TOPIC = "/scan_filter";
    public static final String QUALITY_TOPIC = "/lsquality";
    public static final String STATUS_TOPIC = "/olstate";
    public static final String POSE_TOPIC = "/robot_pose";
    public static final String SENSOR_TOPIC = "/mobile_base/sensors/core";

    @Override
    public void getLidarScanAreaResult(int milli, MessageHandler<LidarScanAreaResponse> handler) {
        subscribe(new GetLidarScanAreaRequest(SCAN_AREA_TOPIC, "std_msgs/Int32"), milli, handler);
    }

    @Override
    public void getLocationQuality(int milli, MessageHandler<LocationQuality> handler) {
        subscribe(new GetLocationQualityRequest(QUALITY_TOPIC, "std_msgs/Int32"), milli, handler);
    }

    @Override
    public void getCurrentStatus(int milli, MessageHandler<RobotCurrentStatus> handler) {
        subscribe(new GetCurrentStatusRequest(STATUS_TOPIC, "std_msgs/Int32"), milli, handler);
    }

    @Override
    public void getRobotPose(int milli, MessageHandler<RobotPose> handler) {
        // The handler receives each pose message typed as RobotPose.
        subscribe(new GetRobotPoseRequest(POSE_TOPIC, "geometry_msgs/Pose"), milli, handler);
    }

    @Override
    public void getRobotSensor(int milli, MessageHandler<RobotSensor> handler) {
        subscribe(new GetRobotSensorRequest(SENSOR_TOPIC, "kobuki_msgs/SensorState"), milli, handler);
    }

    @Override
    public void stopGetLidarScanAreaResult() {
        unsubscribe(SCAN_AREA_TOPIC, "scan_filter");
    }

    @Override
    public void stopGetRobotPose() {
        // The pose and sensor unsubscribe ids, get_pose and get_sensor, differ from their topic
        // names. The other three reuse the topic name without its leading slash.
        unsubscribe(POSE_TOPIC, "get_pose");
    }

    @Override
    public void stopGetRobotSensor() {
        unsubscribe(SENSOR_TOPIC, "get_sensor");
    }

    @Override
    public void stopLocationQuality() {
        unsubscribe(QUALITY_TOPIC, "lsquality");
    }

    @Override
    public void stopRobotStatus() {
        unsubscribe(STATUS_TOPIC, "olstate");
    }
}
