/*
 * Declares periodic robot-state feeds, each taking an interval argument and a CallBack, with one
 * stop method per feed. getRobotCurrentStatus is ended by stopRobotStatus. Location quality
 * arrives as a plain Integer; the other feeds arrive as result beans.
 */
package com.dorvidex.olros.data.provide;

import com.dorvidex.olros.callback.CallBack;
import com.dorvidex.olros.data.provide.bean.LidarScanAreaResult;
import com.dorvidex.olros.data.provide.bean.RobotPoseResult;
import com.dorvidex.olros.data.provide.bean.RobotSensorResult;
import com.dorvidex.olros.data.provide.bean.RobotStatus;

/** The SDK's RobotInfo jobs; implemented by RobotInfoServiceImpl. */
public interface RobotInfoService {

    void getLidarScanAreaResult(int milli, CallBack<LidarScanAreaResult> callback);

    void getLocationQuality(int milli, CallBack<Integer> callback);

    void getRobotCurrentStatus(int milli, CallBack<RobotStatus> callback);

    void getRobotPose(int milli, CallBack<RobotPoseResult> callback);

    void getRobotSensor(int milli, CallBack<RobotSensorResult> callback);

    void stopGetLidarScanAreaResult();

    void stopGetRobotPose();

    void stopGetRobotSensor();

    void stopLocationQuality();

    void stopRobotStatus();
}
