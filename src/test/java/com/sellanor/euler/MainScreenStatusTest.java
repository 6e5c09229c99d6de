package com.sellanor.euler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.calvotra.service.CalvoTraService;
import app.core.AppConfig;
import app.core.RobotSettings;
import app.robot.GoalSendThrottle;
import app.di.module.TargetPublishThrottle;
import app.model.ExpandableDataManager;
import app.robot.RobotManager;
import app.robot.navigation.NavStatusHolder;

import com.google.gson.JsonObject;
import com.sellanor.library.db.entity.ChildOnOffEntity;
import com.sellanor.library.db.entity.ChildPointEntity;
import com.sellanor.library.db.entity.GroupEntity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import robotstandin.RobotStandIn;

/**
 * The main screen's connection, its live map with the side-menu overlays and the status line, and
 * the night patrol, each run from the screen against the robot stand-in on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class MainScreenStatusTest {

    private RobotStandIn standIn;
    private ActivityController<MainActivity> controller;
    /**
     * Built only by the tests that need the patrol tick; tearDown destroys it only when it was
     * set.
     */
    private ServiceController<CalvoTraService> service;
    private MainActivity a;
    /**
     * The running screen's menu data, set in start; tap reads its groups and children to find
     * rows.
     */
    private ExpandableDataManager data;

    @Before
    public void freshMenu() throws Exception {
        // A main-thread post still queued when an earlier test ended leaves EventBus's main-thread
        // poster marked busy for good; a message to it drains its queue and frees it.
        Field poster = EventBus.class.getDeclaredField("mainThreadPoster");
        // The poster field is not public, so reflection has to open it before reading it.
        poster.setAccessible(true);
        ((Handler) poster.get(EventBus.getDefault())).sendMessage(Message.obtain());
        // Dropped so that this test does not reuse the menu data or goal throttle built during an
        // earlier test.
        ExpandableDataManager.instance = null;
        GoalSendThrottle.instance = null;
        // Tests that start navigation leave this flag set; clearing it makes each test begin idle.
        RobotManager.getInstance().setNavigating(false);
    }

    @After
    public void tearDown() throws Exception {
        if (service != null) {
            service.destroy();
        }
        // patrolSettings writes the shared settings instance, so a fresh one undoes its hours,
        // battery minimum and cruise flags.
        RobotSettings.instance = new RobotSettings();
        // A patrol run sets these; resetting them lets the waiting test assert that no patrol
        // started.
        App.isStartCalvoTra = false;
        App.startTime = null;
        MainActivityStart.stop(controller, standIn);
    }

    private void startConnected() throws Exception {
        standIn = MainActivityStart.startStandIn();
        start("127.0.0.1", standIn.port);
        // describe supplies the failure message, so a failed 20 s wait reports the screen's state.
        assertTrue(MainActivityStart.describe(a), waitFor(() -> MainActivityStart.connectedAndShowingMap(a)
                && a.robotMarker.getVisibility() == View.VISIBLE));
    }

    /**
     * Tests without a robot pass a null url and port 0.
     */
    private void start(String url, int port) {
        controller = MainActivityStart.launch(url, port);
        a = controller.get();
        data = ExpandableDataManager.from(a);
    }

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return MainActivityStart.waitFor(condition, 20000);
    }

    /** Taps the side-menu row of this switch (rows: each group's header, then its children). */
    private void tap(Object child) {
        // Every group takes one header row plus one row for each child. For example, with groups
        // of 2 and 3 children, child index 1 of the second group gives row (1+2) + (1+1) = 5.
        int row = 0;
        for (Object group : data.getGroups()) {
            List<?> children = ((GroupEntity) group).getChildren();
            int i = 0;
            // Compares with != so the exact child object is matched, not an equal one.
            while (i < children.size() && children.get(i) != child) {
                i++;
            }
            if (i < children.size()) {
                row += 1 + i;
                break;
            }
            // The child is not in this group, so the row count moves past its header and all its
            // children.
            row += 1 + children.size();
        }
        RecyclerView menu = a.sideMenu;
        menu.scrollToPosition(row);
        // The idle also lays out the scrolled-to row, so findViewByPosition below can return it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)); // no double tap
        View view = menu.getLayoutManager().findViewByPosition(row);
        // getLeft and getTop are relative to the menu, which is the coordinate space its
        // dispatchTouchEvent expects.
        float x = view.getLeft() + view.getWidth() / 2f, y = view.getTop() + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and an up 20 ms apart at the same point make one tap; the idle afterwards runs
        // the click handlers it posted.
        menu.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        menu.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the app has subscribed at the stand-in to this topic. */
    private boolean subscribed(String id) {
        // The frame list is read under its own lock so that the loop sees a consistent list.
        synchronized (standIn.received) {
            for (JsonObject frame : standIn.received) {
                // Matches any subscribe frame whose JSON text contains the id anywhere, such as a
                // topic named with "lsquality".
                if ("subscribe".equals(frame.get("op").getAsString()) && frame.toString().contains(id)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean on(ChildOnOffEntity child) {
        return child.isOn();
    }

    /** Job 1: connected at start; the robot drops (retry view); the patrol service's tick reconnects. */
    @Test
    public void connectsDropsAndIsReconnectedByThePatrolService() throws Exception {
        startConnected();
        // Pressing Connect while connected must leave the screen connected.
        click(R.id.btn_connect);
        assertTrue(a.connected);

        // The drop comes from the manager's side, not from the screen.
        RobotManager.getInstance().disconnect();
        assertTrue(waitFor(() -> !a.connected && a.robotMarker.getVisibility() == View.GONE));
        assertEquals(a.getString(R.string.no_connected), a.connectState.getText().toString());
        // On the drop, the map, camera and child switches are turned off.
        assertFalse(on(data.getStartChild()) || on(data.getCameraChild()) || on(data.getChildSwitch()));

        // Creating the service is what registers its time-tick receiver; without it the broadcast
        // below would reach nothing.
        service = Robolectric.buildService(CalvoTraService.class).create();
        // Cleared so that the map seen after the reconnect cannot be the one shown before the
        // drop.
        a.mapBitmap = null;
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        assertTrue(waitFor(() -> MainActivityStart.connectedAndShowingMap(a)
                && a.robotMarker.getVisibility() == View.VISIBLE));
        assertEquals(a.getString(R.string.main_connected), a.connectState.getText().toString());
        // After the reconnect, the location switch is on again as well.
        assertTrue(on(data.getStartChild()) && on(data.getCameraChild()) && on(data.getLocationChild()) && on(data.getChildSwitch()));
    }

    /** Job 2: the map image and the robot marker, switched off and on again from the side menu. */
    @Test
    public void mapImageAndRobotMarkerFollowTheirSwitches() throws Exception {
        startConnected();
        // Each tap flips a switch that is on after connecting, so these two turn the map image and
        // the marker off.
        tap(data.getStartChild());
        tap(data.getCameraChild());
        assertFalse(on(data.getStartChild()) || on(data.getCameraChild()));
        assertEquals(View.GONE, a.robotMarker.getVisibility());

        // Keeps the old object so that the wait proves a new bitmap was fetched, not merely that
        // one is set.
        Object shown = a.mapBitmap;
        tap(data.getStartChild());
        tap(data.getCameraChild());
        assertTrue(waitFor(() -> a.mapBitmap != shown && a.robotMarker.getVisibility() == View.VISIBLE));
        synchronized (standIn) {
            assertEquals(standIn.currentMap.width, a.mapBitmap.getWidth());
            double[] px = RobotManager.getInstance().worldToPix(standIn.x, standIn.y);
            // A tolerance of 1 pixel allows for rounding in the world-to-pixel conversion.
            assertEquals(px[0], a.robotMarker.getPosition().getX(), 1);
            assertEquals(px[1], a.robotMarker.getPosition().getY(), 1);
        }
        assertNotNull(a.mapImage.getDrawable());
    }

    /** Job 2: laser points, and with a goal set, the planned path and the goal status. */
    @Test
    public void laserPointsPlannedPathAndGoalStatusShowOnTheMap() throws Exception {
        startConnected();
        tap(data.getAlarmChild());
        tap(data.getHomeChild());
        tap(data.getStopChild());
        assertTrue(on(data.getAlarmChild()) && on(data.getHomeChild()) && on(data.getStopChild()));
        // The point layer must hold a non-empty point list, not just be switched on.
        assertTrue(waitFor(() -> a.pointLayer.points != null && a.pointLayer.enabled
                && !((List<?>) a.pointLayer.getData()).isEmpty()));

        // The stand-in holds the robot short of the goal, so its planned path stays while it is looked at.
        synchronized (standIn) {
            standIn.cruisePaused = true;
        }
        // The path layer is drawn only after a target is published.
        RobotManager.getInstance().publishTarget(35, 20);
        assertTrue(waitFor(() -> a.pathLayer.visible && a.pathLayer.getData() != null
                && ((List<?>) a.pathLayer.getData()).size() > 1));
        assertTrue(waitFor(() -> a.statusLine.getText().length() > 0));
        // The status line must show exactly the description of the manager's current status state.
        assertEquals(RobotManager.getInstance().getStatusState().getDescription(), a.statusLine.getText().toString());

        tap(data.getAlarmChild());
        tap(data.getHomeChild());
        // Switching the alarm and home entries off again hides both the points and the path.
        assertTrue(waitFor(() -> !a.pointLayer.enabled && !a.pathLayer.visible));
    }

    /** Job 2: location quality, sensors and battery, and the robot's work state. */
    @Test
    public void locationQualityBatteryAndWorkStateAreRead() throws Exception {
        startConnected();
        tap(data.getRouteChild());
        assertTrue(waitFor(() -> subscribed("lsquality") && RobotManager.getInstance().isLocationReady()));
        assertEquals(0, RobotManager.getInstance().getLocationQuality());
        tap(data.getRouteChild());
        // A second tap on the route switch clears location readiness at once.
        assertFalse(RobotManager.getInstance().isLocationReady());

        tap(data.getChildSwitch());
        assertFalse(on(data.getChildSwitch()));
        // Set to -1 first, so the wait passes only once re-enabling the switch has written the
        // battery value into it.
        TargetPublishThrottle.getInstance().setMode(-1);
        tap(data.getChildSwitch());
        synchronized (standIn) {
            int battery = (int) standIn.battery;
            assertTrue(waitFor(() -> TargetPublishThrottle.getInstance().getMode() == battery));
            assertEquals(battery, NavStatusHolder.getInstance().getBattery());
        }

        // Navigation is started only from an idle, non-navigating robot.
        assertTrue(waitFor(() -> RobotManager.getInstance().isRobotIdle() && !RobotManager.getInstance().statusNavigating));
        click(R.id.btn_start_nav);
        assertTrue(waitFor(() -> RobotManager.getInstance().statusNavigating));
        assertEquals(4, standIn.mode);

        // The work state, switched on at connect, is the entry switched off again.
        assertTrue(on(data.getLocationChild()));
        // disable turns the location entry back off.
        a.childOnOffPresenter.disable();
        assertFalse(on(data.getLocationChild()));
    }

    /** Job 2: the status line stops at its first hidden-string read, after the pose's label. */
    @Test
    public void statusLineStopsAtItsHiddenStrings() throws Exception {
        startConnected();
        // The status text is built step by step, so the part written before the throw stays in the
        // text field.
        assertThrows(Resources.NotFoundException.class, () -> a.batteryInfoPresenter.buildStatusText(a));
        assertEquals(a.getString(R.string.X), a.batteryInfoPresenter.text.toString());
    }

    /** Job 9: within the set hours and above the battery minimum the tick starts the saved route. */
    @Test
    public void nightPatrolTickRunsTheSavedRoute() throws Exception {
        startConnected();
        // Two saved points make up the route that the night patrol is expected to send.
        a.locationStorage.savePath("night", "", 0, new ArrayList<>(Arrays.asList(
                new ChildPointEntity("a", 0.2, 0, 0, 24, 20, false),
                new ChildPointEntity("b", 0.4, 0, 0, 28, 20, false))));
        click(R.id.btn_start_nav);
        // The battery must be strictly above the minimum of 10 set below.
        assertTrue(waitFor(() -> RobotManager.getInstance().isRobotNavigating()
                && NavStatusHolder.getInstance().getBattery() > 10));
        // Hours 0 to 24 cover any time of day.
        patrolSettings(0, 24, 10);

        service = Robolectric.buildService(CalvoTraService.class).create();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        assertTrue(waitFor(() -> {
            synchronized (standIn) {
                return standIn.waypoints.size() == 2;
            }
        }));
        assertTrue(App.isStartCalvoTra);
        assertNotNull(App.startTime);
        assertTrue(patrolBroadcasts() > 0);
    }

    /** Job 9: outside the hours, or with the battery at or below the minimum, the tick sends nothing. */
    @Test
    public void nightPatrolWaitsForItsHoursAndBattery() throws Exception {
        startConnected();
        click(R.id.btn_start_nav);
        assertTrue(waitFor(() -> RobotManager.getInstance().isRobotNavigating()
                && NavStatusHolder.getInstance().getBattery() > 10));
        service = Robolectric.buildService(CalvoTraService.class).create();

        // Start and end hour both 0 give an empty window. The receiver is called directly, so no
        // broadcast is sent for the tick itself.
        patrolSettings(0, 0, 10);
        service.get().timeTickReceiver.onReceive(service.get(), new Intent(Intent.ACTION_TIME_TICK));
        // A minimum equal to the current battery is the at-or-below case, which is refused.
        patrolSettings(0, 24, NavStatusHolder.getInstance().getBattery());
        service.get().timeTickReceiver.onReceive(service.get(), new Intent(Intent.ACTION_TIME_TICK));
        assertEquals(0, patrolBroadcasts());
        assertFalse(App.isStartCalvoTra);
    }

    private void patrolSettings(int startHour, int endHour, int minimumBattery) {
        RobotSettings settings = RobotSettings.getInstance();
        settings.cruiseEnabled = true;
        settings.enabled = false;
        settings.startHour = startHour;
        settings.endHour = endHour;
        settings.minCruiseBattery = minimumBattery;
    }

    /**
     * Robolectric records every broadcast the application has sent during this test; only those
     * with the configured action name are counted.
     */
    private int patrolBroadcasts() {
        int n = 0;
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            n += AppConfig.getInstance().actionName.equals(i.getAction()) ? 1 : 0;
        }
        return n;
    }

    /** Not connected: the overlay switches stay off and say so; Connect stops at the dialog's hidden title. */
    @Test
    public void notConnectedSwitchesRefuseAndConnectStopsAtTheDialogTitle() throws Exception {
        start(null, 0);
        // The result is ignored: this waits up to 3 s for the first tip and continues either way.
        MainActivityStart.waitFor(() -> a.lastTip != null, 3000);
        for (ChildOnOffEntity child : Arrays.asList(data.getStartChild(), data.getCameraChild(), data.getAlarmChild(),
                data.getHomeChild(), data.getRouteChild(), data.getChildSwitch(), data.getStopChild(), data.getAltitudeChild())) {
            // Cleared so that each wait needs a fresh tip from that tap.
            a.lastTip = null;
            tap(child);
            assertTrue(waitFor(() -> a.getString(R.string.no_connected).equals(a.lastTip)));
            assertFalse(child.isOn());
        }
        // Connect opens a dialog whose title read throws, so no connection is made.
        assertThrows(Resources.NotFoundException.class, () -> a.findViewById(R.id.btn_connect).performClick());
        assertFalse(RobotManager.getInstance().isConnected());
    }

    /** A stored port where no robot answers: the connect error is shown, not connected. */
    @Test
    public void badPortShowsTheConnectError() throws Exception {
        // The port has no listener, so the connect attempt is refused.
        int nobody = RobotStandIn.freePortPair();
        start("127.0.0.1", nobody);
        // The toast text is the connect-error format filled with the refusal message.
        assertTrue(waitFor(() -> ShadowToast.showedToast(a.getString(R.string.main_connect_error, "Connection refused"))));
        assertFalse(a.connected);
        assertEquals(a.getString(R.string.no_connected), a.connectState.getText().toString());
    }
}
