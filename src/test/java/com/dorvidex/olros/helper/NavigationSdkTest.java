/*
 * Tests for RobotNavigationHelper and RobotMovingHelper, run under Robolectric against the robot
 * object that SdkTestBase provides. Each test calls helper methods, then either reads the callback
 * values collected in a Capture or polls the robot's recorded state with await. The state checked
 * includes speeds, yaw, mode, planner params, request frames and open topic subscriptions. The
 * status codes the assertions rely on are -1 before any goal, 1 for an active goal, 2 after a
 * cancel and 3 once the goal is reached.
 */
package com.dorvidex.olros.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorvidex.olros.data.bean.TimeStamp;
import com.dorvidex.olros.data.bean.request.navi.NaviPointInfo;
import com.dorvidex.olros.data.bean.response.map.MapResponse.MsgBean.InfoBean.OriginBean;
import com.dorvidex.olros.data.bean.Position;
import com.dorvidex.olros.data.bean.Orientation;
import com.dorvidex.olros.data.provide.bean.MultiPointNaviResult;
import com.dorvidex.olros.data.provide.bean.MultipointNaviInfoResult;
import com.dorvidex.olros.data.provide.bean.NavigationResult;
import com.dorvidex.olros.data.provide.bean.RobotNaviStatusResult;
import com.dorvidex.olros.data.provide.bean.RotateAngleResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import robotstandin.SdkTestBase;

@RunWith(RobolectricTestRunner.class)
public class NavigationSdkTest extends SdkTestBase {
    /**
     * JUnit 4 builds a new test-class instance for each test method, so this field is read again
     * from getInstance() for every test.
     */
    private final RobotNavigationHelper nav = RobotNavigationHelper.getInstance();

    @Test
    public void drivesStopsAndRotates() {
        RobotMovingHelper.getInstance().publishVel(0.3f, 2f);
        await(() -> robot.linear > 0.29 && robot.angular == 1.5); // angular clamped to 1.5
        RobotMovingHelper.getInstance().stop();
        await(() -> robot.linear == 0 && robot.angular == 0);

        double yaw = robot.yaw;
        Capture<RotateAngleResult> rotate = new Capture<>();
        // A 90-degree request should turn the robot by π/2 radians, which the check below measures
        // against the saved yaw.
        RobotMovingHelper.getInstance().rotateAngle(90, rotate);
        RotateAngleResult r = rotate.get();
        assertTrue(r.isSuccess());
        assertEquals(0.0, r.getData(), 1e-9);
        // atan2(sin d, cos d) wraps the yaw change into (-π, π], so a turn that crosses ±π still
        // measures as π/2 rather than a value near -3π/2.
        assertEquals(Math.PI / 2, Math.atan2(Math.sin(robot.yaw - yaw), Math.cos(robot.yaw - yaw)), 1e-3);
    }

    @Test
    public void goalIsReachedWithItsStampAndPath() {
        Capture<RobotNaviStatusResult> status = new Capture<>();
        nav.getNaviStatus(0, status);
        // The status stream is opened before any goal is sent, so its first value is -1.
        assertEquals(-1, status.get().getStatus());
        Capture<List<Position>> path = new Capture<>();
        // The path stream is opened before sendGoal so the test can see the first non-empty path
        // the goal produces.
        nav.getNaviPath(100, path);

        TimeStamp stamp = new TimeStamp();
        stamp.setSecs(12);
        stamp.setNsecs(34);
        nav.sendGoal(0.5, 0.2, 0.0, stamp);
        // The stamp passed to sendGoal (12 s, 34 ns) comes back on the status that reports the
        // goal as active.
        RobotNaviStatusResult active = status.first(s -> s.getStatus() == 1);
        assertEquals(12, active.getSecs());
        assertEquals(34, active.getNsecs());
        // Empty path reports are skipped; the last point of the first planned path is the goal, so
        // its x is 0.5.
        List<Position> points = path.first(p -> !p.isEmpty());
        assertEquals(0.5, points.get(points.size() - 1).getX(), 1e-6);
        // Status 3 means the goal was reached, so by then the robot's y has arrived at the goal's
        // 0.2.
        status.first(s -> s.getStatus() == 3);
        assertEquals(0.2, robot.y, 1e-6);

        nav.stopGetNaviStatus();
        nav.stopNaviPath();
        // Each stop call must remove its topic from every client's subscription map in robot.subs,
        // not just stop delivering values.
        await(() -> robot.subs.values().stream().noneMatch(s -> s.containsKey("/move_base/status") || s.containsKey("/olpath")));
    }

    @Test
    public void goalIsCancelled() {
        Capture<RobotNaviStatusResult> status = new Capture<>();
        nav.getNaviStatus(0, status);
        nav.sendGoal(0.8, 0.8);
        // sent without a stamp, the goal is stamped with the time it was sent
        RobotNaviStatusResult active = status.first(s -> s.getStatus() == 1);
        // The tolerance of 5 allows the stamp's seconds to differ from the wall clock by a few
        // seconds.
        assertEquals(System.currentTimeMillis() / 1000, active.getSecs(), 5);
        assertTrue(active.getNsecs() >= 0 && active.getNsecs() < 1000000000L);
        nav.cancelSendGoal();
        // After the cancel, status 2 is reported and the robot's planned path is empty.
        status.first(s -> s.getStatus() == 2);
        assertTrue(robot.path.isEmpty());
    }

    @Test
    public void startsAndStopsNavigationAndClearsCostmap() {
        Capture<NavigationResult> result = new Capture<>();
        nav.startNav(result);
        assertTrue(result.get().isSuccess());
        // startNav puts the robot in mode 4, and stopNav returns it to mode 1.
        assertEquals(4, robot.mode);
        nav.stopNav(result);
        assertTrue(result.get().isSuccess());
        assertEquals(1, robot.mode);

        nav.clearCostMap();
        // The clear request is found among the frames the robot received by its "id" field.
        await(() -> robot.received.stream().anyMatch(f -> "clear_costmap".equals(f.get("id").getAsString())));
    }

    @Test
    public void setsMaximumSpeedsWithLowerBounds() {
        nav.setNaviMaxVel(0.5f);
        await(() -> Float.valueOf(0.5f).equals(robot.params.get("/move_base/DWAPlannerROS/max_vel_x")));
        // The max_vel_x of -2 is kept at the -1.5 bound, while max_rot_vel takes the given 1.0
        // unchanged.
        nav.setNaviMaxRotAndMaxVel(1.0f, -2f);
        await(() -> Float.valueOf(1.0f).equals(robot.params.get("/move_base/DWAPlannerROS/max_rot_vel"))
                && Float.valueOf(-1.5f).equals(robot.params.get("/move_base/DWAPlannerROS/max_vel_x")));
    }

    /**
     * Builds a named waypoint at (x, y) with the identity quaternion (0, 0, 0, 1), which means no
     * rotation.
     */
    private static NaviPointInfo point(String name, double x, double y) {
        Position p = new Position();
        p.setX(x);
        p.setY(y);
        OriginBean pose = new OriginBean();
        pose.setPosition(p);
        pose.setOrientation(new Orientation(0, 0, 0, 1));
        NaviPointInfo info = new NaviPointInfo();
        info.setName(name);
        info.setPose(pose);
        return info;
    }

    @Test
    public void multipointCruiseRunsItsWaypoints() {
        Capture<MultipointNaviInfoResult> info = new Capture<>();
        nav.getMultipointNaviInfo(100, info);
        Capture<MultiPointNaviResult> result = new Capture<>();
        // A start with waypoints returns code 1. The info stream then counts successes until both
        // waypoints are done (numSuccess 2 of numTotal 2), and patrolStatus is 0 at that point.
        nav.startMultipointNaviWithList(0, Arrays.asList(point("p1", 0.2, 0), point("p2", 0.2, 0.2)), result);
        MultiPointNaviResult start = result.get();
        assertTrue(start.isSuccess());
        assertEquals(1, start.getCode());
        MultipointNaviInfoResult done = info.first(i -> i.getNumSuccess() == 2);
        assertEquals(2, done.getNumTotal());
        assertEquals(0, done.getPatrolStatus());
        nav.stopGetMultipointNaviInfo();
    }

    @Test
    public void multipointControlErrors() {
        Capture<MultiPointNaviResult> result = new Capture<>();
        // The codes follow the order of calls: an empty list gives -3, a pause with no cruise
        // running gives -2, a first real start gives 1, and a second start while that one runs
        // gives -1.
        nav.startMultipointNaviWithList(0, new ArrayList<>(), result);
        assertEquals(-3, result.get().getCode());
        nav.pauseMultipointNavi(result);
        assertEquals(-2, result.get().getCode());

        nav.startMultipointNaviWithList(1, Arrays.asList(point("p1", 0.3, 0)), result);
        assertEquals(1, result.get().getCode());
        nav.startMultipointNaviWithList(1, Arrays.asList(point("p1", 0.3, 0)), result);
        assertEquals(-1, result.get().getCode());
        nav.pauseMultipointNavi(result);
        assertEquals(1, result.get().getCode());
        nav.continueMultipointNavi(result);
        assertEquals(1, result.get().getCode());
        nav.stopMultipointNavi(result);
        assertEquals(1, result.get().getCode());
        // After stopMultipointNavi, the robot's patrol status returns to 0.
        assertEquals(0, robot.patrolStatus);
    }
}
