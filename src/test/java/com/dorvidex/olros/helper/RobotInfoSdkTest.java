/*
 * Tests for RobotInfoHelper's periodic reports: robot pose, sensors, location quality, work state
 * and lidar scan area. Each test opens one stream and changes the robot through another helper,
 * either by setting the initial pose, driving, starting navigation or editing the map. It then
 * waits for the report that shows the change. Most tests finish by calling the stream's stop
 * method and waiting until no client of the robot is still subscribed to that topic, using the
 * subscribed helper.
 */
package com.dorvidex.olros.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.dorvidex.olros.data.bean.request.map.MapPointInfo;
import com.dorvidex.olros.data.provide.bean.LidarScanAreaResult;
import com.dorvidex.olros.data.provide.bean.RobotPoseResult;
import com.dorvidex.olros.data.provide.bean.RobotSensorResult;
import com.dorvidex.olros.data.provide.bean.RobotStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

import robotstandin.SdkTestBase;

@RunWith(RobolectricTestRunner.class)
public class RobotInfoSdkTest extends SdkTestBase {

    /**
     * True as soon as any client's subscription map in robot.subs holds the topic; false when
     * every map lacks it, which includes the case where there are no clients.
     */
    private boolean subscribed(String topic) {
        for (Map<String, ?> subs : robot.subs.values()) if (subs.containsKey(topic)) return true;
        return false;
    }

    @Test
    public void poseFollowsInitialPoseAndStopUnsubscribes() {
        RobotNavigationHelper.getInstance().setInitPose(0.5, -0.25, 1.0);
        Capture<RobotPoseResult> pose = new Capture<>();
        RobotInfoHelper.getInstance().getRobotPose(100, pose);
        // The test waits for a pose whose x is 0.5, so earlier reports that do not yet show the
        // new pose are passed over; the y of -0.25 and yaw of 1.0 are then checked on that same
        // report.
        RobotPoseResult p = pose.first(r -> Math.abs(r.getPosition().getX() - 0.5) < 1e-6);
        assertEquals(-0.25, p.getPosition().getY(), 1e-6);
        assertEquals(1.0, p.getEulerAngle().getYaw(), 1e-6);

        RobotInfoHelper.getInstance().stopGetRobotPose();
        await(() -> !subscribed("/robot_pose"));
    }

    @Test
    public void sensorsReportEncodersBatteryAndInputs() {
        // Driving forward at 0.2 makes the left encoder count rise above 0, which is the report
        // the test waits for.
        RobotMovingHelper.getInstance().publishVel(0.2f, 0f);
        Capture<RobotSensorResult> sensor = new Capture<>();
        RobotInfoHelper.getInstance().getRobotSensor(100, sensor);
        RobotSensorResult s = sensor.first(r -> r.getLeftEncoder() > 0);
        assertEquals(80, s.getBattery());
        assertEquals(0, s.getCharger());
        // the digital input is appended to the four analog inputs
        assertEquals(5, s.getAnalogInputs().size());
        RobotMovingHelper.getInstance().stop();
    }

    @Test
    public void locationQualityRisesOnInitialPose() {
        Capture<Integer> quality = new Capture<>();
        RobotInfoHelper.getInstance().startGetLocationQuality(100, quality);
        // Location quality starts at 0 and rises to 100 after setInitPose.
        assertEquals(0, (int) quality.get());
        RobotNavigationHelper.getInstance().setInitPose(0, 0, 0);
        quality.first(q -> q == 100);
        RobotInfoHelper.getInstance().stopGetLocationQuality();
        await(() -> !subscribed("/lsquality"));
    }

    @Test
    public void workStateFollowsNavigationMode() {
        Capture<RobotStatus> status = new Capture<>();
        RobotInfoHelper.getInstance().getRobotCurrentStatus(100, status);
        // Before navigation the code is 1; after startNav it is 4. Code 4 matches statusList[3],
        // so a code indexes the description list one below its own value.
        assertEquals(1, status.get().getCode());
        RobotNavigationHelper.getInstance().startNav(new Capture<>());
        assertEquals(RobotStatus.statusList[3], status.first(s -> s.getCode() == 4).getDescription());
        RobotInfoHelper.getInstance().stopRobotStatus();
        await(() -> !subscribed("/olstate"));
    }

    @Test
    public void lidarScanAreaShowsObstacleAhead() {
        Capture<LidarScanAreaResult> area = new Capture<>();
        RobotInfoHelper.getInstance().getLidarScanAreaResult(100, area);
        // The scan area reports 0 before the map is edited and 2 afterwards.
        assertEquals(0, area.get().getData());
        RobotMapOperationHelper.getInstance().mapEditing(Collections.singletonList(new MapPointInfo(1, 1, 0.3, 0)));
        area.first(a -> a.getData() == 2);
        RobotInfoHelper.getInstance().stopGetLidarScanAreaResult();
        await(() -> !subscribed("/scan_filter"));
        assertFalse(subscribed("/scan_filter"));
    }
}
