/*
 * Drives RobotManager end to end against a RobotStandIn server on a free local port. Each test
 * makes the calls the app makes, then waits for an EventBus message or for a change the server
 * records. @Before starts a new server with a temporary maps folder, stores its address in
 * preferences, connects, and waits for both the receive link and the send link. @After
 * disconnects, waits for both links to close, and only then stops the server. RobotManager and
 * ROSConnectHelper are reached through getInstance, so every test shares them and depends on that
 * clean-up.
 */
package app.robot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.PointF;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import app.calvotra.service.CalvoTraService;
import app.core.AppConfig;
import app.core.RobotSettings;
import app.data.PrefsHelper;
import app.di.module.LocationStorage;
import app.model.PathSegment;
import app.robot.navigation.MapFetchTask;
import app.view.NavigationView;

import com.dorvidex.olros.data.bean.request.map.MapPointInfo;
import com.dorvidex.olros.data.provide.bean.Wall;
import com.google.gson.JsonObject;
import com.sellanor.euler.App;
import com.sellanor.library.db.entity.ChildNavPathEntity;
import com.sellanor.library.db.entity.ChildPointEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.dorvidex.olros.helper.ROSConnectHelper;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import robot.msg.ArrayListMsg;
import robot.msg.BeanMsg;
import robot.msg.BitmapResultMsg;
import robot.msg.BitmapStatus;
import robot.msg.DataWrapperMsg;
import robot.msg.EmptyDataMsg;
import robot.msg.EventMsg;
import robot.msg.FlagMsg;
import robot.msg.GridMsg;
import robot.msg.ImageMsg;
import robot.msg.ImageResult;
import robot.msg.ListHolderMsg;
import robot.msg.NavMsg;
import robot.msg.NestedMsg;
import robot.msg.PositionMsg;
import robot.msg.ProbeMsg;
import robot.msg.ResultMsg;
import robot.msg.ResultWrapperMsg;
import robot.msg.RobotBaseMsg;
import robot.msg.RobotChargeResultMsg;
import robot.msg.SettingsMsg;
import robot.msg.StatusMsg;
import robot.msg.TimedNestedMsg;
import robot.msg.TimerMsg;
import robotstandin.RobotStandIn;

/**
 * Each job as the presenters run it through RobotManager, against the robot stand-in on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class RobotJobsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    RobotStandIn robot;
    final RobotManager rm = RobotManager.getInstance();
    final Bus bus = new Bus();

    /** Records every event posted on the default bus. */
    public static class Bus {
        /**
         * The queue is unbounded and thread-safe because events can be posted from threads other
         * than the test's own.
         */
        final BlockingQueue<Object> events = new LinkedBlockingQueue<>();

        /**
         * Subscribing to Object makes EventBus deliver every posted event type here.
         */
        @Subscribe
        public void onEvent(Object event) {
            events.add(event);
        }

        <T> T await(Class<T> type, Predicate<T> test) throws InterruptedException {
            // Gives a 10 s deadline. Events that fail the type check or the predicate are dropped,
            // not put back.
            long end = System.currentTimeMillis() + 10000;
            while (System.currentTimeMillis() < end) {
                // Runs pending main-looper tasks first. Robolectric's paused looper would
                // otherwise hold back events posted through the main thread.
                shadowOf(Looper.getMainLooper()).idle();
                // Waits up to 20 ms. A null from a timeout fails isInstance, and the loop tries
                // again.
                Object e = events.poll(20, TimeUnit.MILLISECONDS);
                if (type.isInstance(e) && test.test(type.cast(e))) {
                    return type.cast(e);
                }
            }
            throw new AssertionError("no " + type.getSimpleName());
        }

        <T> T await(Class<T> type) throws InterruptedException {
            return await(type, e -> true);
        }
    }

    /** Whether the app has published to the stand-in under this id a message that passes the test. */
    boolean sent(String id, Predicate<JsonObject> test) {
        // Iterates under the list's own lock so the scan does not race frames being added.
        synchronized (robot.received) {
            for (JsonObject frame : robot.received) {
                // Only frames with an exactly matching id and a msg object are tested, and the
                // predicate receives only the msg part.
                if (frame.has("id") && id.equals(frame.get("id").getAsString()) && frame.has("msg") && test.test(frame.getAsJsonObject("msg"))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Checks the condition before the deadline, so a condition that is already true returns at
     * once. Otherwise it idles the main looper and retries every 20 ms, failing with "timed out"
     * after 10 s.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Before
    public void connect() throws Exception {
        // freePortPair picks ports for this run. The map files go in a fresh temporary folder that
        // JUnit deletes after the test.
        robot = new RobotStandIn(RobotStandIn.freePortPair(), tmp.newFolder("maps"));
        robot.start();
        App app = (App) RuntimeEnvironment.getApplication();
        PrefsHelper.putString(app, "sp_url", "127.0.0.1");
        PrefsHelper.putString(app, "sp_port", String.valueOf(robot.port));
        EventBus.getDefault().register(bus);
        // Connects using values read back from preferences, as the app does, so the port stored as
        // text must parse as an int.
        rm.connect(PrefsHelper.getString(app, "sp_url"), Integer.parseInt(PrefsHelper.getString(app, "sp_port")), true);
        // The first ResultMsg posted after connecting must report ready.
        assertTrue(bus.await(ResultMsg.class).isReady());
        // Also waits for isConnected rather than relying on the ResultMsg alone.
        waitFor(rm::isConnected);
        // the send link (velocities, goals) connects after the receive link
        waitFor(() -> ROSConnectHelper.getInstance().sendClient.getStatus() == 1);
    }

    /** Both links closed and their close callbacks done, so none reaches the next connection. */
    static void waitForLinksClosed() throws InterruptedException {
        ROSConnectHelper links = ROSConnectHelper.getInstance();
        // Status -1 on both clients is the closed state. In connect, the send client's status 1 is
        // the open state the test waits for.
        waitFor(() -> links.receiveClient.getStatus() == -1 && links.sendClient.getStatus() == -1);
    }

    @After
    public void disconnect() throws Exception {
        rm.disconnect();
        waitForLinksClosed();
        EventBus.getDefault().unregister(bus);
        // The server stops last, after the app has let go of both links.
        robot.stop();
    }

    @Test
    public void connectsOnceAndReconnects() throws Exception {
        // A second connect while already connected does not open new links. It posts a ResultMsg
        // with ERR_ALREADY_CONNECTED instead.
        rm.connect("127.0.0.1", robot.port, false);
        assertEquals(RobotConstants.ERR_ALREADY_CONNECTED, bus.await(ResultMsg.class).getCode());
        rm.disconnect();
        bus.await(FlagMsg.class);
        // Reconnecting before the old links report closed could let their close callbacks act on
        // the new connection.
        waitForLinksClosed();
        rm.connect("127.0.0.1", robot.port, true);
        // Other ResultMsgs may arrive first, so this waits for one that reports ready.
        bus.await(ResultMsg.class, ResultMsg::isReady);
        waitFor(rm::isConnected);
    }

    @Test
    public void listsLoadsRenamesAndDeletesMaps() throws Exception {
        rm.startMapManagement();
        // startMapManagement answers with a NestedMsg whose child reports success.
        assertTrue(bus.await(NestedMsg.class).getChild().getSuccess());
        RobotManager.getMapList(RobotSettings.mapDirectory);
        // getMapList is static and posts the names as a TimerMsg's data. The server starts with a
        // map named default.
        assertTrue(((List<?>) bus.await(TimerMsg.class).getData()).contains("default"));
        rm.loadMap("default", 3);
        StatusMsg load = bus.await(StatusMsg.class);
        // The load timeout of 3 comes back in the StatusMsg.
        assertEquals(3, load.getTimeout());
        assertTrue(load.isReady());
        rm.renameMap("default", "kitchen");
        // A rename is answered by a PositionMsg with x 0, and a delete below by a NavMsg with
        // index 0.
        assertEquals(0, bus.await(PositionMsg.class).getX());
        assertTrue(robot.mapNames().contains("kitchen"));
        rm.deleteMap("kitchen");
        assertEquals(0, bus.await(NavMsg.class).getIndex());
        assertFalse(robot.mapNames().contains("kitchen"));
        rm.stopManagingMap();
    }

    @Test
    public void editsAndSavesTheMap() throws Exception {
        int version;
        synchronized (robot) {
            // mapVersion is read under the robot's lock so the value is current.
            version = robot.mapVersion;
        }
        // Uploading points posts nothing to wait for, so the test waits for the server's map
        // version to rise instead.
        rm.uploadPoints(Arrays.asList(new MapPointInfo(1, 1, 0.5, 0.5)));
        waitFor(() -> {
            synchronized (robot) {
                return robot.mapVersion > version;
            }
        });
        rm.saveMapChanges("edited");
        // Saving posts a GridMsg with row 0 and stores the map under the new name.
        assertEquals(0, bus.await(GridMsg.class).getRow());
        assertTrue(robot.mapNames().contains("edited"));
    }

    @Test
    public void buildsAMap() throws Exception {
        rm.startMapping();
        assertTrue(bus.await(ImageResult.class).isSuccess());
        // Starting mapping sets the server's mode to 2. endMap with true saves under "built" and
        // sets the mode back to 1.
        assertEquals(2, robot.mode);
        rm.saveMapData("draft");
        assertTrue(bus.await(BitmapStatus.class).isSuccess());
        assertTrue(robot.mapNames().contains("draft"));
        rm.endMap(true, "built");
        assertTrue(bus.await(BitmapResultMsg.class).isSuccess());
        assertTrue(robot.mapNames().contains("built"));
        assertEquals(1, robot.mode);
    }

    @Test
    public void importsAMap() throws Exception {
        rm.importMap(RobotSettings.mapDirectory + "/default");
        TimedNestedMsg done = bus.await(TimedNestedMsg.class);
        // A successful import of the default entry in the map directory makes it the server's
        // current map.
        assertTrue(done.getChild().getSuccess());
        assertEquals("default", robot.currentMapName);
    }

    /** Fetches the map so pixel and world coordinates convert. */
    ImageMsg.MapImage fetchMap() throws InterruptedException {
        rm.startMapFetch();
        bus.await(ImageMsg.class, m -> m.getNetStatus() == 0);
        // Without a ready map, pixToWorld returns its input unchanged (see the last test), so this
        // wait makes the conversions that follow real. Tests that call fetchMap end with
        // stopMapFetch.
        waitFor(rm::isMapReady);
        return rm.getCoordState();
    }

    @Test
    public void setsInitialPoseAndGoalByMapPixel() throws Exception {
        fetchMap();
        // The expected world point comes from the same conversion, so the test checks that the
        // pose arrives within 5 cm, not the conversion itself.
        double[] start = rm.pixToWorld(10, 20);
        rm.setInitPose(10, 20, 0.5);
        waitFor(() -> robot.poseInitialised);
        assertEquals(start[0], robot.x, 0.05);
        assertEquals(start[1], robot.y, 0.05);
        assertEquals(0.5, robot.yaw, 0.01);
        double[] goal = rm.pixToWorld(25, 20);
        // publishTarget also takes pixels, so the goal is compared the same way.
        rm.publishTarget(25, 20);
        waitFor(() -> robot.goal != null);
        assertEquals(goal[0], robot.goal[0], 0.05);
        assertEquals(goal[1], robot.goal[1], 0.05);
        rm.stopMapFetch();
    }

    @Test
    public void startsAndStopsNavigation() throws Exception {
        rm.startNav();
        // startNav answers with a DataWrapperMsg whose payload reports success, and sets the
        // server's mode to 4. stopNav sets it back to 1.
        assertTrue(bus.await(DataWrapperMsg.class).getPayload().getSuccess());
        assertEquals(4, robot.mode);
        rm.stopNav();
        assertTrue(bus.await(ResultWrapperMsg.class).getPayload().getSuccess());
        assertEquals(1, robot.mode);
    }

    @Test
    public void setsMaxSpeeds() throws Exception {
        rm.setMaxSpeed(1.2f, 0.4f);
        // Only the stored values are checked, not which parameter names hold them.
        waitFor(() -> robot.params.values().contains(1.2f) && robot.params.values().contains(0.4f));
    }

    @Test
    public void drivesAndRotates() throws Exception {
        // Drops the shared throttle instance so this test gets a new one rather than one used
        // earlier.
        GoalSendThrottle.instance = null;
        rm.move(1f, 0f);
        // Checks what the app published under advertise_cmd_vel: a frame whose linear x is above
        // 0.
        waitFor(() -> sent("advertise_cmd_vel", m -> m.getAsJsonObject("linear").get("x").getAsDouble() > 0));
        rm.stopMove();
        // stopMove must bring the server's linear speed to 0 before the rotation is tried.
        waitFor(() -> robot.linear == 0);
        double yaw = robot.yaw;
        rm.rotate(90f);
        // rotate(90f) only needs to change the server's yaw by more than 1 here.
        waitFor(() -> Math.abs(robot.yaw - yaw) > 1);
    }

    @Test
    public void chargesAtTheDockAndCancels() throws Exception {
        fetchMap();
        double[] dock = rm.pixToWorld(5, 6);
        // The dock pose is set in pixels and checked in world coordinates to within 5 cm.
        rm.setChargingPose(5, 6, 0);
        waitFor(() -> Math.abs(robot.dock[0] - dock[0]) < 0.05 && Math.abs(robot.dock[1] - dock[1]) < 0.05);
        rm.startRecharge();
        waitFor(() -> robot.docking);
        rm.refreshChargeState();
        // Any RobotChargeResultMsg satisfies this wait.
        bus.await(RobotChargeResultMsg.class);
        rm.cancelCharging();
        // Cancelling posts code 0 with the cancellation text. Earlier charge messages still in the
        // queue are skipped.
        bus.await(RobotChargeResultMsg.class, m -> m.getCode() == 0 && m.getDescription().equals("用户取消"));
        waitFor(() -> !robot.docking);
        rm.resetCharging();
        rm.stopMapFetch();
    }

    @Test
    public void savesLoadsAndAppliesVirtualWalls() throws Exception {
        fetchMap();
        rm.saveWalls("default", Arrays.asList(new PathSegment(new PointF(1, 2), new PointF(30, 2), 7L)));
        waitFor(() -> robot.walls.containsKey("default"));
        List<?> walls = rm.getWalls("default");
        // getWalls returns the walls directly. The stored end x comes back as 30 to within half a
        // pixel.
        assertEquals(1, walls.size());
        Wall wall = (Wall) walls.get(0);
        assertEquals(30, wall.getEndX(), 0.5);
        rm.stopMapFetch();
    }

    @Test
    public void eachStatusPollerPostsItsMessage() throws Exception {
        fetchMap();
        GoalSendThrottle.instance = null;
        rm.publishTarget(35, 35);
        // Each row holds a start call, the message type it must post, and its stop call.
        // refreshRobotStatus is paired with stopRobotStatus.
        Object[][] pollers = {
                {(Runnable) rm::startNaviPolling, EventMsg.class, (Runnable) rm::stopNaviPolling},
                {(Runnable) rm::startPoseTask, BeanMsg.class, (Runnable) rm::stopPoseTask},
                {(Runnable) rm::startRadarPolling, ArrayListMsg.class, (Runnable) rm::stopRadarPolling},
                {(Runnable) rm::startPathPolling, ListHolderMsg.class, (Runnable) rm::stopPathPolling},
                {(Runnable) rm::startLocationQuality, EmptyDataMsg.class, (Runnable) rm::stopLocationQuality},
                {(Runnable) rm::startSensorPolling, ProbeMsg.class, (Runnable) rm::stopSensorPolling},
                {(Runnable) rm::refreshRobotStatus, SettingsMsg.class, (Runnable) rm::stopRobotStatus},
        };
        for (Object[] p : pollers) {
            ((Runnable) p[0]).run();
            @SuppressWarnings("unchecked")
            Class<RobotBaseMsg> type = (Class<RobotBaseMsg>) p[1];
            // Each poller must post a message with net status 0 and non-null data, and it is
            // stopped before the next one starts.
            assertNotNull(bus.await(type, m -> m.getNetStatus() == 0).getData());
            ((Runnable) p[2]).run();
        }
        rm.stopMapFetch();
    }

    @Test
    public void savesRoutesAndRunsOne() throws Exception {
        List<String> calls = new ArrayList<>();
        // The proxy records the name of each method called on the view and returns null for every
        // call.
        NavigationView view = (NavigationView) Proxy.newProxyInstance(NavigationView.class.getClassLoader(),
                new Class[]{NavigationView.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                });
        App app = (App) RuntimeEnvironment.getApplication();
        ChildPointEntity a = new ChildPointEntity("a", 1, 1, 0, 10, 10, false);
        ChildPointEntity b = new ChildPointEntity("b", 2, 1, 0, 20, 10, false);
        // Saves a two-point route named round with a wait of 3000 through one LocationStorage,
        // then reads it back through a new instance.
        new LocationStorage(view, app).savePath("round", "", 3000, new ArrayList<>(Arrays.asList(a, b)));
        LocationStorage reopened = new LocationStorage(view, app);
        List<ChildNavPathEntity> paths = reopened.loadPaths();
        // Earlier routes may exist, so the newest one is taken as the last in the list.
        assertEquals("round", paths.get(paths.size() - 1).getName());
        List<ChildPointEntity> points = reopened.getPoints(paths.get(paths.size() - 1));
        // The points come back in insertion order, matching the route's ordering by position_id.
        assertEquals(Arrays.asList("a", "b"), Arrays.asList(points.get(0).getName(), points.get(1).getName()));
        // No point has id -1, so the lookup must return null.
        assertNull(reopened.points().loadPointById(-1));
        // Starting from point 0 sends both points to the server as waypoints and calls onNavStart
        // on the view.
        reopened.startPath(paths.get(paths.size() - 1), 0);
        waitFor(() -> calls.contains("onNavStart"));
        assertEquals(2, robot.waypoints.size());
        reopened.stopPath();
        waitFor(() -> calls.contains("onNavStop"));
    }

    /** Starts the night patrol: switch on, robot navigating, battery above the minimum. */
    CalvoTraService patrolReady(int minimumBattery) throws Exception {
        // Order matters: navigation on, a status poll reporting code 4, and a sensor poll all come
        // before the settings and the service, so the first tick sees live robot state.
        rm.startNav();
        bus.await(DataWrapperMsg.class);
        rm.refreshRobotStatus();
        bus.await(SettingsMsg.class, m -> m.getNetStatus() == 0 && ((robot.result.RobotCurrentStatus) m.getData()).getCode() == 4);
        rm.startSensorPolling();
        bus.await(ProbeMsg.class, m -> m.getNetStatus() == 0);
        // These settings and the App flags are static, so stopPatrol restores them.
        RobotSettings.getInstance().cruiseEnabled = true;
        RobotSettings.getInstance().minCruiseBattery = minimumBattery;
        App.isStartCalvoTra = false;
        App.isStartMulNav = false;
        return Robolectric.buildService(CalvoTraService.class).create().get();
    }

    void tick(CalvoTraService service) {
        // Calls the service's time-tick receiver directly instead of waiting for the system's
        // once-a-minute ACTION_TIME_TICK broadcast.
        service.timeTickReceiver.onReceive(service, new Intent(Intent.ACTION_TIME_TICK));
    }

    List<String> broadcasts() {
        List<String> actions = new ArrayList<>();
        // Collects every broadcast the application has sent during the test, in order.
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            actions.add(i.getAction());
        }
        return actions;
    }

    @Test
    public void patrolTickStartsTheCruise() throws Exception {
        CalvoTraService service = patrolReady(10);
        tick(service);
        // With the server's battery above the minimum of 10, one tick sends the cruise action
        // broadcast and sets isStartCalvoTra.
        assertTrue(broadcasts().contains(AppConfig.getInstance().actionName));
        assertTrue(App.isStartCalvoTra);
        stopPatrol();
    }

    @Test
    public void patrolWaitsForEnoughBattery() throws Exception {
        // The minimum is set one above the server's battery, so the tick must not start the
        // cruise.
        CalvoTraService service = patrolReady((int) robot.battery + 1);
        tick(service);
        assertFalse(broadcasts().contains(AppConfig.getInstance().actionName));
        assertFalse(App.isStartCalvoTra);
        stopPatrol();
    }

    void stopPatrol() {
        // Stops both pollers and restores cruise off and a minimum of 10, so the next test starts
        // from those values.
        rm.stopRobotStatus();
        rm.stopSensorPolling();
        RobotSettings.getInstance().cruiseEnabled = false;
        RobotSettings.getInstance().minCruiseBattery = 10;
        App.isStartCalvoTra = false;
    }

    @Test
    public void pollersReportOfflineWhenDisconnected() throws Exception {
        rm.disconnect();
        waitFor(() -> !rm.isConnected());
        rm.startSensorPolling();
        // While offline, each call posts its message carrying -100: the net status for pollers,
        // the count for import, and the code for mapping.
        assertEquals(-100, bus.await(ProbeMsg.class).getNetStatus());
        rm.importMap("/x");
        assertEquals(-100, bus.await(TimedNestedMsg.class).getCount());
        rm.startMapping();
        assertEquals(-100, bus.await(ImageResult.class).getCode());
        rm.startLocationQuality();
        assertEquals(-100, bus.await(EmptyDataMsg.class).getNetStatus());
        // online again, the same poller reports its values as such
        waitForLinksClosed();
        rm.connect("127.0.0.1", robot.port, true);
        bus.await(ResultMsg.class, ResultMsg::isReady);
        waitFor(rm::isConnected);
        rm.startLocationQuality();
        // Waits for a message that carries data, skipping any stale offline message still in the
        // queue.
        assertEquals(0, bus.await(EmptyDataMsg.class, m -> m.getData() != null).getNetStatus());
        rm.stopLocationQuality();
    }

    @Test
    public void pixelAndWorldConvertBothWays() throws Exception {
        // With no map value set, pixToWorld returns the pixel unchanged, so (3, 4) stays [3.0,
        // 4.0].
        MapFetchTask.getInstance().setValue(null);
        assertEquals(Arrays.toString(new double[]{3, 4}), Arrays.toString(rm.pixToWorld(3, 4)));
        ImageMsg.MapImage map = fetchMap();
        double[] world = rm.pixToWorld(12, 7);
        double[] back = rm.worldToPix(world[0], world[1]);
        // A round trip only has to land within one pixel of where it started.
        assertEquals(12, back[0], 1);
        assertEquals(7, back[1], 1);
        // Pixel (0, height) must match the map origin to within one resolution step. The origin is
        // the bottom-left corner, so pixel y runs downward from the top.
        double[] corner = rm.pixToWorld(0, map.getHeight());
        assertEquals(map.getOriginX(), corner[0], map.getResolution());
        assertEquals(map.getOriginY(), corner[1], map.getResolution());
        rm.stopMapFetch();
    }
}
