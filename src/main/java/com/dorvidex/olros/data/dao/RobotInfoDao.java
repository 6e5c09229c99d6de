/*
 * Declares subscriptions to robot state topics. Each takes an int milli and a typed handler, and
 * each is paired with a stop call that ends it. There are five streams: lidar scan area, location
 * quality, current status, pose and sensors.
 */
package com.dorvidex.olros.data.dao;

import com.dorvidex.olros.data.bean.response.robotinfo.LidarScanAreaResponse;
import com.dorvidex.olros.data.bean.response.robotinfo.LocationQuality;
import com.dorvidex.olros.data.bean.response.robotinfo.RobotCurrentStatus;
import com.dorvidex.olros.data.bean.response.robotinfo.RobotPose;
import com.dorvidex.olros.data.bean.response.robotinfo.RobotSensor;
import com.dorvidex.olros.message.MessageHandler;

/** Builds the rosbridge requests of the RobotInfo jobs and sends them. */
public interface RobotInfoDao {

    void getLidarScanAreaResult(int milli, MessageHandler<LidarScanAreaResponse> handler);

    void getLocationQuality(int milli, MessageHandler<LocationQuality> handler);

    void getCurrentStatus(int milli, MessageHandler<RobotCurrentStatus> handler);

    void getRobotPose(int milli, MessageHandler<RobotPose> handler);

    void getRobotSensor(int milli, MessageHandler<RobotSensor> handler);

    void stopGetLidarScanAreaResult();

    void stopGetRobotPose();

    void stopGetRobotSensor();

    void stopLocationQuality();

    void stopRobotStatus();
}
