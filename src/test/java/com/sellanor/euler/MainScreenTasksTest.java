package com.sellanor.euler;

import static com.sellanor.euler.MainActivityStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config.AppConfig;
import app.data.PrefsHelper;
import app.di.module.GraffitiWallPresenter;
import app.model.ExpandableDataManager;
import app.model.Pose;
import app.robot.RobotManager;
import app.scroll.RecyclerScrollHelper;

import cn.hzw.graffiti.GraffitiActivity;
import cn.hzw.graffiti.GraffitiWallLine;

import com.dorvidex.olros.data.provide.bean.Wall;
import com.sellanor.library.db.entity.ChildEntity;
import com.sellanor.library.db.entity.ChildPointEntity;
import com.sellanor.library.db.entity.GroupEntity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import robotstandin.RobotStandIn;

/**
 * The main screen's charging, virtual-wall and saved-point/route jobs, each driven from its control
 * against the robot stand-in on 127.0.0.1, then the error paths they check.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class MainScreenTasksTest {

    private RobotStandIn robot;
    private ActivityController<MainActivity> controller;
    private MainActivity screen;

    @Before
    public void freshState() throws Exception {
        freshBusAndMenu();
        // Reset each time because the recharge test lowers rechargePromptLevel to 10.
        AppConfig.lowPowerLevel = 10;
        AppConfig.rechargePromptLevel = 20;
    }

    @After
    public void tearDown() throws Exception {
        MainActivityStart.stop(controller, robot);
        // Cleared after the test as well as before, so whatever runs next starts from a fresh bus
        // and menu.
        freshBusAndMenu();
    }

    /**
     * A fresh bus (one whose main-thread message was dropped with a test's looper never delivers
     * to the main thread again) and fresh side-menu data.
     */
    private static void freshBusAndMenu() throws Exception {
        // With EventBus's default instance nulled, the next getDefault builds a new bus, and the
        // old bus's subscribers go with it.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        ExpandableDataManager.instance = null;
    }

    /** Stand-in up, screen started against it, connected, map and robot pose shown. */
    private MainActivity start(int mode) throws Exception {
        robot = MainActivityStart.startStandIn();
        synchronized (robot) {
            // Set under the lock before launch, so the first status the screen reads already has
            // this mode.
            robot.mode = mode;
        }
        controller = MainActivityStart.launch("127.0.0.1", robot.port);
        screen = controller.get();
        assertTrue(MainActivityStart.describe(screen), waitFor(() -> MainActivityStart.connectedAndShowingMap(screen)
                && screen.robotMarker.getVisibility() == View.VISIBLE, 20000));
        // With mode 4 the robot must be navigating, while any other mode needs only a first
        // status.
        assertTrue(waitFor(() -> mode == 4 ? RobotManager.getInstance().isRobotNavigating()
                : !RobotManager.getInstance().isCurrentStatusNull(), 5000));
        return screen;
    }

    private void click(int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean tipIs(int resId) {
        // A null lastTip never matches.
        return screen.getString(resId).equals(screen.lastTip);
    }

    // ------------------------------------------------------------------ job 6: charging

    /** Low battery: the dialog's confirm sends the robot to its dock, the status shows, Cancel stops it. */
    @Test
    public void lowBatteryDialogSendsTheRobotToChargeAndCancelStopsIt() throws Exception {
        start(4);
        synchronized (robot) {
            robot.x = 1.5;
            // 8 is below lowPowerLevel 10, which raises the low-power dialog.
            robot.battery = 8;
        }
        assertTrue(waitFor(() -> screen.rechargeController.lowPowerDialog != null
                && screen.rechargeController.lowPowerDialog.isShowing(), 5000));
        screen.rechargeController.lowPowerDialog.getSureView().performClick();

        assertTrue(waitFor(() -> {
            synchronized (robot) {
                return robot.docking;
            }
        }, 3000));
        assertTrue(waitFor(() -> "找回充座中".contentEquals(screen.statusLine.getText()), 5000));

        Thread.sleep(1600); // Cancel is taken only 1.5 s after the start
        click(R.id.btn_cancel_recharge);
        assertTrue(waitFor(() -> "用户取消".equals(screen.lastTip), 3000));
        synchronized (robot) {
            assertFalse(robot.docking);
        }
    }

    /** The device's low battery on resume asks to recharge; confirmed, the robot docks and the screen says it charged. */
    @Test
    public void rechargeDialogOnResumeDocksTheRobot() throws Exception {
        start(4);
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        // 15 on a scale of 100 is 15 %, below rechargePromptLevel 20.
        battery.putExtra(BatteryManager.EXTRA_LEVEL, 15).putExtra(BatteryManager.EXTRA_SCALE, 100);
        screen.sendBroadcast(battery);
        shadowOf(Looper.getMainLooper()).idle();
        // The device battery is checked on resume, which is why the screen is paused and resumed.
        controller.pause().resume();
        assertTrue(screen.rechargeController.rechargeDialog.isShowing());
        screen.rechargeController.rechargeDialog.getSureView().performClick();

        assertTrue(waitFor(() -> "成功充电".equals(screen.lastTip), 5000));
        synchronized (robot) {
            assertEquals(3, robot.charger);
        }
        assertEquals(10, AppConfig.rechargePromptLevel); // closed at 15: the next prompt waits for 10
    }

    /** Choosing the dock pose from the side menu stops at the hidden name read (ChargePresenter:285). */
    @Test
    public void dockPoseChoiceStopsAtItsHiddenString() throws Exception {
        start(4);
        int row = rowOf(ExpandableDataManager.from(screen).getChildEntity());
        assertThrows(Resources.NotFoundException.class, () -> touchRow(row, 0));
        // The name change is recorded before the read that throws.
        assertTrue(screen.rechargeController.isNameChanged());
    }

    // ------------------------------------------------------------------ job 7: virtual walls

    /** A wall drawn in the editor is stored in SQLite, applied to the robot and comes back in the editor. */
    @Test
    public void wallDrawnInTheEditorIsSavedAppliedAndShownAgain() throws Exception {
        start(4);
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Walls are stored under this map name, the key that wallsOnRobot and getWalls read.
        PrefsHelper.putString(screen, "sp_map_import_name", "default");

        drawWallInEditor(openWallEditor(), 0);
        assertTrue(waitFor(() -> wallsOnRobot() == 1, 5000));
        assertEquals(1, RobotManager.getInstance().getWalls("default").size());

        // Reopened, the editor shows the stored wall; a second one drawn makes two, on the robot too.
        Intent again = openWallEditor();
        // The editor receives the stored walls in this extra.
        List<?> shown = (List<?>) again.getSerializableExtra("key_wall_path");
        assertEquals(1, shown.size());
        GraffitiWallLine line = (GraffitiWallLine) shown.get(0);
        // Drawn 200 px long, the wall comes back longer than 10 along x.
        assertTrue(line.getEndX() - line.getStartX() > 10);
        // Drawn 60 px below the first, so the two walls do not overlap.
        drawWallInEditor(again, 60);
        assertTrue(waitFor(() -> wallsOnRobot() == 2, 5000));
        assertEquals(2, RobotManager.getInstance().getWalls("default").size());
    }

    /** With no imported map name set, a saved wall is drawn on the main screen's map at its pixels. */
    @Test
    public void wallSavedWithNoImportedMapNameShowsOnTheMainMap() throws Exception {
        start(4);
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        drawWallInEditor(openWallEditor(), 0);
        // With no imported map name set, walls go under the empty name.
        assertTrue(waitFor(() -> RobotManager.getInstance().getWalls("").size() == 1, 5000));
        Wall wall = (Wall) RobotManager.getInstance().getWalls("").get(0);
        // The midpoint of the wall in map pixels lies on the wall.
        int x = (int) ((wall.getStartX() + wall.getEndX()) / 2);
        int y = (int) ((wall.getStartY() + wall.getEndY()) / 2);
        // The map switched off and on again is fetched and redrawn: the next redraw.
        int mapRow = rowOf(ExpandableDataManager.from(screen).getStartChild());
        touchRow(mapRow, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)); // no double tap
        touchRow(mapRow, 0);
        // The wall's colour as the shown frame's pixel format stores it.
        Bitmap wallColour = Bitmap.createBitmap(1, 1, shownMap().getConfig());
        wallColour.eraseColor(screen.getResources().getColor(com.dorvidex.olros.R.color.button_material_dark));
        assertTrue(waitFor(() -> shownMap().getPixel(x, y) == wallColour.getPixel(0, 0), 5000));
        // The received map holds no wall, because the wall is drawn only into the shown copy.
        assertTrue(screen.mapBitmap.getPixel(x, y) != wallColour.getPixel(0, 0));
    }

    private Bitmap shownMap() {
        return ((BitmapDrawable) screen.mapImage.getDrawable()).getBitmap();
    }

    private int wallsOnRobot() {
        synchronized (robot) {
            // -1 when the robot holds no walls for this map, told apart from an empty list.
            return robot.walls.containsKey("default") ? robot.walls.get("default").getAsJsonArray().size() : -1;
        }
    }

    /** Draws one straight wall across the editor's middle (dy below it), saves, and hands the result back. */
    private void drawWallInEditor(Intent editorIntent, float dy) {
        ActivityController<GraffitiActivity> editor = Robolectric.buildActivity(GraffitiActivity.class, editorIntent).setup();
        // Child 0 of the editor's frame is the drawing pad, and child 1 is its button bar.
        ViewGroup frame = (ViewGroup) ((ViewGroup) editor.get().findViewById(android.R.id.content)).getChildAt(0);
        View pad = frame.getChildAt(0);
        // Idled first so the pad is laid out and has a size.
        shadowOf(Looper.getMainLooper()).idle();
        float y = pad.getHeight() / 2f + dy;
        // A 200 px horizontal stroke centred on the pad.
        drag(pad, pad.getWidth() / 2f - 100, y, pad.getWidth() / 2f + 100, y);
        clickButton((ViewGroup) frame.getChildAt(1), "✓");
        ShadowActivity shadowEditor = shadowOf(editor.get());
        assertEquals(Activity.RESULT_OK, shadowEditor.getResultCode());
        // The editor's result is handed to the screen as if it had come back from the started
        // activity.
        shadowOf(screen).receiveResult(editorIntent, Activity.RESULT_OK, shadowEditor.getResultIntent());
    }

    private Intent openWallEditor() throws InterruptedException {
        click(R.id.btn_walls);
        ShadowActivity shadow = shadowOf(screen);
        // Peeked to wait for the start, and the get below consumes it, so a second open sees only
        // its own start.
        assertTrue(waitFor(() -> shadow.peekNextStartedActivityForResult() != null, 5000));
        Intent intent = shadow.getNextStartedActivityForResult().intent;
        assertEquals(GraffitiActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    // ------------------------------------------------------------------ job 8: points and routes

    /** Points recorded from the pose are listed, selected and deleted; the route of them runs as a patrol. */
    @Test
    public void recordedPointsRunAsAMultipointPatrol() throws Exception {
        start(1);
        // This live list already holds one entry before any point is recorded.
        List<ChildEntity> points = ExpandableDataManager.from(screen).getMapGroup().getChildren();
        int rows = screen.menuAdapter.getItemCount();
        click(R.id.btn_add_point);
        // Each point is taken from a new pose, since a point within 10 px of the last is refused.
        movePose(2.0, 0);
        click(R.id.btn_add_point);
        movePose(2.0, 1.5);
        click(R.id.btn_add_point);
        // 1 existing + 3 recorded = 4, and the menu gains one row per point.
        assertEquals(4, points.size());
        assertEquals(rows + 3, screen.menuAdapter.getItemCount());

        // Index 0 is the entry held from the start, so index 2 is the second point recorded.
        ChildPointEntity second = (ChildPointEntity) points.get(2);
        touchRow(rowOf(second), 0);
        assertTrue(second.isChecked());
        ChildPointEntity first = (ChildPointEntity) points.get(1);
        // A 1 s hold is a long press, which deletes the row.
        touchRow(rowOf(first), 1000);
        assertFalse(points.contains(first));
        assertEquals(rows + 2, screen.menuAdapter.getItemCount());

        click(R.id.btn_patrol);
        assertTrue(waitFor(() -> {
            synchronized (robot) {
                return robot.cruiseRunning && robot.waypoints.size() == 2;
            }
        }, 5000));
        synchronized (robot) {
            // The point at the start pose was deleted, so the route begins at the one recorded at
            // x 2.0.
            assertEquals(2.0, robot.waypoints.get(0).getAsJsonObject("pose").getAsJsonObject("position").get("x").getAsDouble(), 0.1);
        }
        assertTrue(waitFor(() -> tipIs(R.string.main_patrol_started), 3000));
    }

    /**
     * The side menu's jump buttons scroll to the row after the groups each one counts (150: start, stop, route),
     * whose header the button names. The last one counts past the last row: the menu rests at its end.
     */
    @Test
    @Config(qualifiers = "w640dp-h200dp-land-mdpi")
    public void sideMenuJumpScrollsToTheCountedRow() throws Exception {
        // The 200dp height makes the menu taller than its view, so every jump has to scroll.
        controller = MainActivityStart.launch(null, 0);
        screen = controller.get();
        // This button counts past the last row, so the menu can only rest at its end.
        screen.findViewById(R.id.widget_135_degrees).performClick();
        assertTrue(sideMenuComesToRest());
        assertEquals(screen.sideMenu.getAdapter().getItemCount() - 1,
                ((LinearLayoutManager) screen.sideMenu.getLayoutManager()).findLastCompletelyVisibleItemPosition());
        click(R.id.widget_150_degrees);
        // A condition that is never true makes this a plain 1 s wait while the jump scrolls.
        waitFor(() -> false, 1000);
        GroupEntity group = ExpandableDataManager.from(screen).getPointGroup();
        // The first shown row is the group's header, one row above its first child.
        assertEquals(rowOf(group.getChildren().get(0)) - 1,
                ((LinearLayoutManager) screen.sideMenu.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals(group.getName(), ((Button) screen.findViewById(R.id.widget_150_degrees)).getText().toString());
        assertTrue(sideMenuComesToRest());
    }

    /** Runs the main looper one task at a time (a bounded number) until no jump is pending and the menu is still. */
    private boolean sideMenuComesToRest() {
        // Bounded so a scroll that never settles ends the loop instead of hanging the test.
        for (int i = 0; i < 10000; i++) {
            if (!RecyclerScrollHelper.isScrolling() && screen.sideMenu.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                return true;
            }
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        RecyclerScrollHelper.setScrolling(false); // stopped, so that the test can end
        screen.sideMenu.stopScroll();
        return false;
    }

    // ------------------------------------------------------------------ error paths

    /** Not connected: recording a point, the wall editor and recharging each say so and do nothing. */
    @Test
    public void eachJobSaysNotConnected() throws Exception {
        controller = MainActivityStart.launch(null, 0);
        screen = controller.get();
        for (int id : new int[]{R.id.btn_add_point, R.id.btn_walls, R.id.btn_recharge}) {
            screen.lastTip = null;
            click(id);
            assertTrue(tipIs(R.string.no_connected));
        }
        // The one entry from the start remains, and none was added.
        assertEquals(1, ExpandableDataManager.from(screen).getMapGroup().getChildren().size());
        assertTrue(shadowOf(screen).peekNextStartedActivityForResult() == null);
    }

    /** A point within 10 px of the last is refused; without the robot pose no point is taken. */
    @Test
    public void refusesAPointTooNearTheLastOrWithoutPose() throws Exception {
        start(1);
        List<ChildEntity> points = ExpandableDataManager.from(screen).getMapGroup().getChildren();
        click(R.id.btn_add_point);
        // The pose is the same as for the first click, so this point is within 10 px of the last.
        click(R.id.btn_add_point);
        assertTrue(tipIs(R.string.main_point_too_near));
        assertEquals(2, points.size());

        // Switching the camera entry off leaves the screen without the robot pose.
        touchRow(rowOf(ExpandableDataManager.from(screen).getCameraChild()), 0);
        synchronized (robot) {
            // Moved so the next point is refused only for the missing pose, not as too near.
            robot.x = 3.0;
        }
        click(R.id.btn_add_point);
        assertTrue(tipIs(R.string.main_not_localized));
        assertEquals(2, points.size());
    }

    /** While mapping, walls and recharging are refused; an editor result without an image saves no walls. */
    @Test
    public void wallsAndRechargeRefusedWhileMapping() throws Exception {
        start(2);
        click(R.id.btn_walls);
        assertTrue(tipIs(R.string.main_mapping_running));
        click(R.id.btn_recharge);
        assertTrue(tipIs(R.string.main_cannot_recharge));

        // The result carries walls but no image.
        Intent noImage = new Intent().putExtra("key_wall_path", new ArrayList<>(List.of(
                new GraffitiWallLine(1, 1, 40, 1, "", 0))));
        // Called directly with the wall request code, since the editor cannot be opened while
        // mapping.
        screen.onActivityResult(GraffitiWallPresenter.REQUEST_CODE_WALL, Activity.RESULT_OK, noImage);
        // A plain 1 s wait for anything the result might send to the robot.
        waitFor(() -> false, 1000);
        synchronized (robot) {
            assertTrue(robot.walls.isEmpty());
            assertFalse(robot.docking);
        }
    }

    /** Taps (or holds) a side-menu row where it is shown. */
    private void touchRow(int position, long holdMillis) {
        RecyclerView menu = screen.sideMenu;
        menu.scrollToPosition(position);
        // Idled so the scrolled-to row is laid out and has a view holder.
        shadowOf(Looper.getMainLooper()).idle();
        View row = menu.findViewHolderForAdapterPosition(position).itemView;
        // getX and getY place the row within the menu, the frame of the events below.
        float x = row.getX() + row.getWidth() / 2f;
        float y = row.getY() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        menu.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The hold runs 10 ms longer than asked: 0 gives a 10 ms tap, and 1000 gives a 1010 ms
        // long press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMillis + 10));
        menu.dispatchTouchEvent(MotionEvent.obtain(t, t + holdMillis + 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void movePose(double x, double y) throws InterruptedException {
        Pose before = RobotManager.getInstance().getPose();
        double bx = before.getX(), by = before.getY();
        synchronized (robot) {
            robot.x = x;
            robot.y = y;
        }
        // Passes once the app's pose differs from the earlier one, so moving to the same spot
        // never passes.
        assertTrue(waitFor(() -> RobotManager.getInstance().getPose().getX() != bx
                || RobotManager.getInstance().getPose().getY() != by, 3000));
    }

    private int rowOf(Object child) {
        int row = 0;
        for (Object g : ExpandableDataManager.from(screen).getGroups()) {
            List<?> children = ((GroupEntity) g).getChildren();
            // indexOf matches children by equals.
            int i = children.indexOf(child);
            if (i >= 0) {
                return row + 1 + i;
            }
            // Each group adds its header and its children. With groups of 2 then 3 children, child
            // 1 of the second is row 3 + 1 + 1 = 5.
            row += children.size() + 1;
        }
        throw new AssertionError("not in the menu");
    }

    private static void drag(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        // A single move straight to the end point gives the pad one straight segment.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    private static void clickButton(ViewGroup bar, String label) {
        for (int i = 0; i < bar.getChildCount(); i++) {
            // contentEquals compares the button's CharSequence text with the label.
            if (label.contentEquals(((Button) bar.getChildAt(i)).getText())) {
                bar.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no button " + label);
    }
}
