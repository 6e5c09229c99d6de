package com.sellanor.euler;

import static com.sellanor.euler.MainActivityStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.di.module.TargetPublishThrottle;
import app.model.ExpandableDataManager;
import app.robot.GoalSendThrottle;
import app.robot.RobotManager;
import app.robot.navigation.NavigationController;

import cn.hzw.graffiti.GraffitiParams;

import com.dorvidex.olros.data.Contacts;
import com.dorvidex.olros.helper.ROSConnectHelper;
import com.sellanor.library.db.entity.GroupEntity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import robotstandin.RobotStandIn;
import ui.dialogs.FormDialog;

/**
 * Navigation, driving and map building, each run from the main screen's controls against the
 * robot stand-in on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class MainScreenDriveTest {

    RobotStandIn standIn;
    ActivityController<MainActivity> controller;
    MainActivity activity;
    final RobotManager rm = RobotManager.getInstance();

    @Before
    public void start() throws Exception {
        GoalSendThrottle.instance = null;
        TargetPublishThrottle.instance = null;
        NavigationController.getInstance().setNavigating(false);
        rm.setMapStarted(false);
        ExpandableDataManager.from(RuntimeEnvironment.getApplication()).resetOnOffStates();
        // A main-thread post still queued when an earlier test ended leaves the bus's main-thread
        // poster marked busy for good; a message to it drains the queue and frees it.
        Field poster = EventBus.class.getDeclaredField("mainThreadPoster");
        poster.setAccessible(true);
        ((Handler) poster.get(EventBus.getDefault())).sendMessage(Message.obtain());
        standIn = MainActivityStart.startStandIn();
        controller = MainActivityStart.launch("127.0.0.1", standIn.port);
        activity = controller.get();
        // Connected, live map and robot pose shown, robot idle, and the send link (velocities) up.
        boolean up = waitFor(() -> MainActivityStart.connectedAndShowingMap(activity) && rm.isPoseReady()
                && rm.isRobotIdle() && ROSConnectHelper.getInstance().sendClient.getStatus() == 1, 20000);
        assertTrue(MainActivityStart.describe(activity), up);
    }

    @After
    public void stop() throws Exception {
        MainActivityStart.stop(controller, standIn);
        // The links' close callbacks run after isConnected() turns false; they must not reach the
        // next test's connection.
        ROSConnectHelper links = ROSConnectHelper.getInstance();
        waitFor(() -> links.receiveClient.getStatus() == -1 && links.sendClient.getStatus() == -1, 5000);
    }

    // ---------------------------------------------------------------- helpers

    void click(int id) throws InterruptedException {
        activity.lastTip = null;
        activity.findViewById(id).performClick();
        waitFor(() -> false, 200);
    }

    String tip(int resId) throws InterruptedException {
        waitFor(() -> activity.lastTip != null, 3000);
        return activity.getString(resId);
    }

    FormDialog dialog() {
        return (FormDialog) ShadowDialog.getLatestDialog();
    }

    static MotionEvent event(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(e);
        return e;
    }

    /** Screen point in the map view of a map pixel. */
    float[] onMap(double px, double py) {
        float[] m = new float[9];
        activity.mapImage.getImageMatrix().getValues(m);
        return new float[]{(float) (m[Matrix.MTRANS_X] + px * m[Matrix.MSCALE_X]), (float) (m[Matrix.MTRANS_Y] + py * m[Matrix.MSCALE_Y])};
    }

    /** Taps the map at a pixel and turns the heading ring to point up (heading 90°), then lets go. */
    void tapWithHeadingUp(double px, double py) throws InterruptedException {
        float[] at = onMap(px, py);
        event(activity.mapImage, MotionEvent.ACTION_DOWN, at[0], at[1]);
        waitFor(() -> false, 100);
        event(activity.mapImage, MotionEvent.ACTION_MOVE, at[0], at[1] - 80);
        event(activity.mapImage, MotionEvent.ACTION_MOVE, at[0], at[1] - 90);
        event(activity.mapImage, MotionEvent.ACTION_UP, at[0], at[1] - 90);
    }

    /** The robot reports a loaded map (its map-import state), in which goals and poses are taken. */
    void mapLoaded() throws InterruptedException {
        synchronized (standIn) {
            standIn.mode = 3;
        }
        assertTrue(waitFor(rm::isRobotMapLoaded, 5000));
    }

    double linear() {
        synchronized (standIn) {
            return standIn.linear;
        }
    }

    long mapSubscriptions() {
        synchronized (standIn.received) {
            return standIn.received.stream().filter(frame -> "subscribe".equals(frame.get("op").getAsString())
                    && Contacts.GET_MAPINFO_TOPIC.equals(frame.get("topic").getAsString())).count();
        }
    }

    int knownPixels() {
        Bitmap map = activity.mapBitmap;
        int known = 0;
        for (int y = 0; y < map.getHeight(); y++) {
            for (int x = 0; x < map.getWidth(); x++) {
                known += (map.getPixel(x, y) & 0xff) == 205 ? 0 : 1;
            }
        }
        return known;
    }

    // ---------------------------------------------------------------- jobs

    /** Initial pose: the side-menu choice, then a tap on the map with the ring sets the robot's pose. */
    @Test
    public void setsTheInitialPoseByTappingTheMap() throws Exception {
        mapLoaded();
        ExpandableDataManager data = ExpandableDataManager.from(activity);
        List<?> groups = activity.angleMenuPresenter.getItems();
        int row = 0;
        for (int g = 0; g < groups.size(); g++) {
            int child = ((GroupEntity) groups.get(g)).getChildren().indexOf(data.getSensorChild());
            if (child >= 0) {
                row += child + 1;
                break;
            }
            row += ((GroupEntity) groups.get(g)).getChildren().size() + 1;
        }
        activity.onMenuItemClick(row);
        assertTrue(activity.mapImportPresenter.isSelecting());
        assertEquals(View.VISIBLE, activity.targetMarker.getVisibility());
        double[] world = rm.pixToWorld(28, 14);
        // The pose goes out; leaving the choice then reads a hidden string (MapImportPresenter:376).
        assertThrows(Resources.NotFoundException.class, () -> tapWithHeadingUp(28, 14));
        synchronized (standIn) {
            assertTrue(standIn.poseInitialised);
            assertEquals(world[0], standIn.x, 0.05);
            assertEquals(world[1], standIn.y, 0.05);
            assertEquals(Math.PI / 2, standIn.yaw, 0.05);
            assertNull(standIn.goal);
        }
        assertFalse(activity.mapImportPresenter.isSelecting());
    }

    /** A goal: tap the map, turn the ring, let go; then cancel it. */
    @Test
    public void sendsAGoalWithHeadingAndCancelsIt() throws Exception {
        mapLoaded();
        double[] world = rm.pixToWorld(32, 10);
        tapWithHeadingUp(32, 10);
        assertTrue(waitFor(() -> {
            synchronized (standIn) {
                return standIn.goal != null;
            }
        }, 5000));
        synchronized (standIn) {
            assertEquals(world[0], standIn.goal[0], 0.05);
            assertEquals(world[1], standIn.goal[1], 0.05);
            assertEquals(Math.PI / 2, standIn.goal[2], 0.05);
            assertEquals(1, standIn.goalStatus);
        }
        assertEquals(View.GONE, activity.targetMarker.getVisibility());
        click(R.id.btn_cancel_goal);
        assertTrue(waitFor(() -> {
            synchronized (standIn) {
                return standIn.goalStatus == 2 && standIn.path.isEmpty();
            }
        }, 5000));
    }

    /** Start and stop navigation. The stop's screen note reads a hidden string (MapImportPresenter:376). */
    @Test
    public void startsAndStopsNavigation() throws Exception {
        click(R.id.btn_start_nav);
        assertEquals(tip(R.string.main_nav_started), activity.lastTip);
        assertTrue(rm.isRunning());
        synchronized (standIn) {
            assertEquals(4, standIn.mode);
        }
        click(R.id.btn_start_nav);
        assertEquals(tip(R.string.main_nav_running), activity.lastTip);
        click(R.id.btn_stop_nav);
        assertTrue(waitFor(() -> !rm.isRunning(), 5000));
        synchronized (standIn) {
            assertEquals(1, standIn.mode);
        }
        click(R.id.btn_stop_nav);
        assertEquals(tip(R.string.main_not_localized), activity.lastTip);
    }

    /** The max-speed dialog: typed speeds go to the robot and are kept; blank fields take the defaults. */
    @Test
    public void setsTheMaxSpeeds() throws Exception {
        click(R.id.btn_max_speed);
        FormDialog dialog = dialog();
        dialog.getUrlInput().setText("1.2");
        dialog.getImageInput().setText("0.4");
        dialog.getSureView().performClick();
        assertTrue(waitFor(() -> {
            synchronized (standIn) {
                return standIn.params.containsValue(1.2f) && standIn.params.containsValue(0.4f);
            }
        }, 5000));
        click(R.id.btn_max_speed);
        assertEquals("1.2", dialog().getUrlInput().getText().toString());
        dialog().getUrlInput().setText("");
        dialog().getImageInput().setText("");
        dialog().getSureView().performClick();
        assertTrue(waitFor(() -> {
            synchronized (standIn) {
                return standIn.params.containsValue(1.57f) && standIn.params.containsValue(0.5f);
            }
        }, 5000));
    }

    /** The joystick drives the robot while held and stops it on release, for good. */
    @Test
    public void drivesWithTheJoystickAndStopsOnRelease() throws Exception {
        float c = activity.joystick.centerX;
        event(activity.joystick, MotionEvent.ACTION_DOWN, c, c - 100);
        assertTrue(waitFor(() -> linear() > 0, 5000));
        event(activity.joystick, MotionEvent.ACTION_UP, c, c - 100);
        assertTrue(waitFor(() -> linear() == 0, 3000));
        Thread.sleep(400);
        assertEquals(0, linear(), 0);
    }

    /** The rotate dialog turns the robot by the typed angle. */
    @Test
    public void rotatesByAnAngle() throws Exception {
        double yaw;
        synchronized (standIn) {
            yaw = standIn.yaw;
        }
        click(R.id.btn_rotate);
        dialog().getImageInput().setText("90");
        dialog().getSureView().performClick();
        assertTrue(waitFor(() -> {
            synchronized (standIn) {
                return Math.abs(Math.IEEEremainder(standIn.yaw - yaw - Math.PI / 2, 2 * Math.PI)) < 0.01;
            }
        }, 5000));
        assertFalse(dialog().isShowing());
    }

    /**
     * Build a map: start mapping, drive, the map on screen grows; the save-name dialog reads a
     * hidden string for its title (GyroController:108).
     */
    @Test
    public void buildsAMapAndWatchesItGrow() throws Exception {
        long subscriptions = mapSubscriptions();
        click(R.id.btn_build_map);
        assertEquals(tip(R.string.main_mapping_started), activity.lastTip);
        synchronized (standIn) {
            assertEquals(2, standIn.mode);
        }
        // The new map: known only round the robot.
        assertTrue(waitFor(() -> rm.isRobotMapping() && knownPixels() < activity.mapBitmap.getWidth() * activity.mapBitmap.getHeight(), 10000));
        int before = knownPixels();
        float c = activity.joystick.centerX;
        event(activity.joystick, MotionEvent.ACTION_DOWN, c, c - 100);
        assertTrue(waitFor(() -> knownPixels() > before, 10000));
        event(activity.joystick, MotionEvent.ACTION_UP, c, c - 100);
        // A started map restarts the map fetch a second later (MapManager), and the save button is
        // refused while the fetch is stopped: wait until it is subscribed again.
        assertTrue(waitFor(() -> mapSubscriptions() > subscriptions && rm.isMapReady(), 10000));
        assertThrows(Resources.NotFoundException.class, () -> activity.findViewById(R.id.btn_save_map).performClick());
    }

    /** Not mapping: the live map opens in the map editor with its image. */
    @Test
    public void opensTheMapInTheEditor() throws Exception {
        click(R.id.btn_edit_map);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapManageActivity.class.getName(), intent.getComponent().getClassName());
        GraffitiParams params = intent.getParcelableExtra(MapManageActivity.KEY_GRAFFITI_PARAMS);
        assertNotNull(params);
        assertTrue(new File(params.mImagePath).length() > 0);
    }

    /** Import: the robot is idle, so the dialog opens; its title reads a hidden string (MapImportPresenter:205). */
    @Test
    public void importOpensTheDialogUpToItsTitle() throws Exception {
        assertThrows(Resources.NotFoundException.class, () -> activity.findViewById(R.id.btn_import_map).performClick());
    }

    // ---------------------------------------------------------------- error paths

    /** Every control of these jobs says "not connected" and sends nothing while disconnected. */
    @Test
    public void notConnected() throws Exception {
        rm.disconnect();
        assertTrue(waitFor(() -> !rm.isConnected(), 5000));
        int frames = standIn.received.size();
        int[] controls = {R.id.btn_start_nav, R.id.btn_stop_nav, R.id.btn_max_speed, R.id.btn_rotate,
                R.id.btn_build_map, R.id.btn_save_map, R.id.btn_edit_map, R.id.btn_import_map};
        for (int id : controls) {
            click(id);
            assertEquals(activity.getResources().getResourceEntryName(id), tip(R.string.no_connected), activity.lastTip);
        }
        assertEquals(frames, standIn.received.size());
    }

    /** Empty input: the rotate dialog stays open and turns nothing. */
    @Test
    public void emptyAngleIsRefused() throws Exception {
        click(R.id.btn_rotate);
        activity.lastTip = null;
        dialog().getSureView().performClick();
        assertEquals(tip(R.string.main_invalid_value), activity.lastTip);
        assertTrue(dialog().isShowing());
        dialog().getImageInput().setText("abc");
        activity.lastTip = null;
        dialog().getSureView().performClick();
        assertEquals(tip(R.string.main_invalid_value), activity.lastTip);
        click(R.id.btn_max_speed);
        dialog().getUrlInput().setText("fast");
        dialog().getSureView().performClick();
        assertEquals(tip(R.string.main_invalid_value), activity.lastTip);
    }

    /** While mapping, a goal tapped on the map is refused (no map loaded) and import is unavailable. */
    @Test
    public void goalWhileMappingIsRefused() throws Exception {
        click(R.id.btn_build_map);
        assertTrue(waitFor(rm::isRobotMapping, 5000));
        activity.lastTip = null;
        tapWithHeadingUp(32, 10);
        assertEquals(tip(R.string.main_map_not_loaded), activity.lastTip);
        synchronized (standIn) {
            assertNull(standIn.goal);
        }
        click(R.id.btn_import_map);
        assertEquals(tip(R.string.main_import_unavailable), activity.lastTip);
    }
}
