/*
 * Drives MapManageActivity under Robolectric against a RobotStandIn server that each test starts
 * on a free local port, with the shared RobotManager reaching it through the "sp_url" and
 * "sp_port" preferences. A test connects if it needs the robot, opens the screen with open(), then
 * acts through helpers for clicks, swipe-menu items and synthetic touches, idling the main looper
 * after each step so posted work runs. Exceptions thrown inside EventBus subscribers are gathered
 * in busErrors, so tests can assert on failures raised away from their own call stack. tearDown
 * resets the static MapPresenter.mapState, disconnects and stops the server so no state carries
 * into the next test.
 */
package com.sellanor.euler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.core.RobotSettings;
import app.data.PrefsHelper;
import app.data.ProjectStore;
import app.di.module.MapPresenter;
import app.robot.RobotManager;

import cn.forward.androids.utils.Util;
import cn.hzw.graffiti.GraffitiBitmap;
import cn.hzw.graffiti.GraffitiParams;
import cn.hzw.graffiti.GraffitiText;
import cn.hzw.graffiti.GraffitiView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import robot.msg.TimerMsg;
import robotstandin.RobotStandIn;

/**
 * The map manager and editor screen, opened as the main screen opens it (an Intent carrying
 * "key_graffiti_params"), against the robot stand-in on 127.0.0.1. Jobs that read one of the
 * code's hidden strings (R.style.* read as a string) are checked up to that read, which throws
 * Resources.NotFoundException there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class, qualifiers = "w1280dp-h720dp-land-mdpi")
public class MapManageActivityTest {
    /**
     * clickMenu only compares the direction with LEFT, so any value other than 1 selects the
     * right-hand menu.
     */
    static final int LEFT = 1, RIGHT = -1;
    /**
     * Each test gets a fresh folder for the server's "maps" directory, and the rule deletes it
     * afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    RobotStandIn robot;
    /**
     * RobotManager.getInstance returns one shared manager, so its connection outlives a test
     * unless tearDown closes it.
     */
    final RobotManager rm = RobotManager.getInstance();
    final App app = (App) RuntimeEnvironment.getApplication();
    /**
     * A copy-on-write list, because subscriber exceptions may be added from EventBus delivery
     * threads while the test thread polls the list in waitFor.
     */
    final List<Throwable> busErrors = new CopyOnWriteArrayList<>();
    ActivityController<MapManageActivity> controller;
    MapManageActivity activity;

    /**
     * EventBus posts a SubscriberExceptionEvent when a subscriber method throws, so this catches
     * failures thrown by other subscribers, such as the presenter's handlers, once startStandIn
     * has registered this object.
     */
    @Subscribe
    public void onSubscriberException(SubscriberExceptionEvent e) {
        busErrors.add(e.throwable);
    }

    @Before
    public void startStandIn() throws Exception {
        // The server's chosen port is written to the preferences below, so connect() and the
        // screen both reach this instance rather than a fixed port.
        robot = new RobotStandIn(RobotStandIn.freePortPair(), tmp.newFolder("maps"));
        robot.start();
        PrefsHelper.putString(app, "sp_url", "127.0.0.1");
        PrefsHelper.putString(app, "sp_port", String.valueOf(robot.port));
        // EventBus.getDefault is process-wide and rejects a second registration of the same
        // subscriber, which is why tearDown must unregister.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        // controller stays null in tests that never call open, so only a screen that was opened is
        // taken down, in lifecycle order.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // mapState is static and some tests set or change it, so it is reset here or the next test
        // would start in that state.
        MapPresenter.mapState = MapPresenter.STATE_IDLE;
        rm.disconnect();
        // Waiting until the manager reports it is disconnected keeps the next test's connect from
        // overlapping the old connection.
        waitFor(() -> !rm.isConnected());
        EventBus.getDefault().unregister(this);
        robot.stop();
    }

    void connect() throws InterruptedException {
        // Reads back the same preferences startStandIn wrote, so the address and port always match
        // the running server.
        rm.connect(PrefsHelper.getString(app, "sp_url"), Integer.parseInt(PrefsHelper.getString(app, "sp_port")), false);
        waitFor(rm::isConnected);
    }

    /** Opens the screen as MainActivity.setGraffitiParams does. */
    MapManageActivity open() {
        Intent intent = new Intent(app, MapManageActivity.class)
                .putExtra(MapManageActivity.KEY_GRAFFITI_PARAMS, new GraffitiParams());
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // when get() returns.
        controller = Robolectric.buildActivity(MapManageActivity.class, intent).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    static void idle() {
        // Robolectric's main looper runs posted work only when told; idleFor advances its clock 50
        // ms and runs every message due by then, including short postDelayed calls.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is 15 s of wall-clock time. Each round idles the main looper, so work
        // posted from network threads runs, then sleeps 20 ms so those threads can progress; a
        // condition still false at the deadline fails with "timed out".
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            Thread.sleep(20);
        }
    }

    /** The hidden-string read: Resources.NotFoundException thrown from MapPresenter.method. */
    static void assertStopsAtHiddenString(Throwable t, String method) {
        // The throwable itself is the failure message, so an exception of another type shows what
        // it was.
        assertTrue(String.valueOf(t), t instanceof Resources.NotFoundException);
        // Requiring a frame from the named MapPresenter method ties the exception to that method
        // rather than to some other missing resource.
        assertTrue(Arrays.stream(t.getStackTrace()).anyMatch(
                e -> e.getClassName().equals(MapPresenter.class.getName()) && e.getMethodName().equals(method)));
    }

    /**
     * The map list as the presenter's TimerMsg handler leaves it. That handler reads the hidden
     * separator first (MapPresenter:212), so the program never gets this far by itself.
     */
    void listed(String... names) {
        // Copied into an ArrayList because Arrays.asList is fixed-size and the presenter's list
        // may need to grow or shrink.
        activity.presenter.fileNames = new ArrayList<>(Arrays.asList(names));
        activity.showList(activity.presenter.fileNames, RobotSettings.mapDirectory);
        idle();
    }

    /** Clicks swipe-menu item menuPosition of the left or right menu of map row `row`. */
    void clickMenu(int row, int direction, int menuPosition) {
        // Map row r is looked up at adapter position r + 1. findViewHolderForAdapterPosition
        // returns null for a position that is not laid out, which the assertion then reports.
        RecyclerView.ViewHolder holder = activity.recyclerView.findViewHolderForAdapterPosition(row + 1);
        assertNotNull(holder);
        // The swipe library lays out each side's menu items as children of these containers, so
        // menuPosition is a child index in that container.
        ViewGroup menu = holder.itemView.findViewById(direction == LEFT
                ? com.yanzhenjie.recyclerview.x.R.id.swipe_left : com.yanzhenjie.recyclerview.x.R.id.swipe_right);
        menu.getChildAt(menuPosition).performClick();
        idle();
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    void edit(String name) {
        open();
        listed(name);
        // Right-hand menu item 1 of the only row opens the editor for that map, as the editing
        // tests' visibility checks confirm.
        clickMenu(0, RIGHT, 1);
    }

    int color(int id) {
        return activity.getColor(id);
    }

    /** Whether the message toast (ToastUtils' layout, one reused Toast) shows this text. */
    boolean toasted(int text) {
        // Every toast shown since the test began is searched; a toast counts only when it has a
        // custom view and that view's text matches, so toasts without a view are skipped.
        for (Toast toast : shadowOf(app).getShownToasts()) {
            View view = toast.getView();
            if (view != null && activity.getString(text).equals(
                    ((TextView) view.findViewById(cn.hzw.graffiti.R.id.widget_225_degrees)).getText().toString())) {
                return true;
            }
        }
        return false;
    }

    /** Image point (x, y) in view coordinates (no pan, zoom or rotation). */
    static float[] onView(GraffitiView gv, float x, float y) {
        // toX and toY are treated as linear and inverted from two samples. For example, if toX(0)
        // is -10 and toX(1) is -9.5, then sx is 2 and image x 10.5 maps to view x (10.5 + 10) * 2
        // = 41.
        float sx = 1 / (gv.toX(1) - gv.toX(0)), sy = 1 / (gv.toY(1) - gv.toY(0));
        return new float[]{(x - gv.toX(0)) * sx, (y - gv.toY(0)) * sy};
    }

    static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are the same instant and the meta state is 0. The one event is
        // dispatched and then recycled back to the MotionEvent pool.
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    static void stroke(GraffitiView gv) {
        // Down at the centre, a 20-pixel diagonal move, and up: one short drag, which the tests
        // count as one stroke.
        touch(gv, MotionEvent.ACTION_DOWN, gv.getWidth() / 2f, gv.getHeight() / 2f);
        touch(gv, MotionEvent.ACTION_MOVE, gv.getWidth() / 2f + 20, gv.getHeight() / 2f + 20);
        touch(gv, MotionEvent.ACTION_UP, gv.getWidth() / 2f + 20, gv.getHeight() / 2f + 20);
    }

    /** The strokes the editor holds (the graffiti replacement keeps them private). */
    static int strokes(GraffitiView gv) throws Exception {
        // Reflection on the private "paths" list; if that field is renamed, getDeclaredField
        // throws NoSuchFieldException and every test using strokes fails.
        Field f = GraffitiView.class.getDeclaredField("paths");
        f.setAccessible(true);
        return ((List<?>) f.get(gv)).size();
    }

    @Test
    public void listsTheMapsOfTheChosenDirectoryUpToTheSeparatorRead() throws Exception {
        // The stored directory ends in "/", and both assertions below expect the presenter and the
        // path label to give it without that trailing slash.
        PrefsHelper.putString(app, "sp_map_import_directory", RobotSettings.mapDirectory + "/");
        connect();
        open();
        assertEquals(RobotSettings.mapDirectory, activity.presenter.getDirectory());
        assertEquals(RobotSettings.mapDirectory, activity.mPathDirectionTv.getText().toString());
        // refresh starts map management on the robot; its answer leads to the list request, which
        // first reads the hidden separator (MapPresenter:272)
        waitFor(() -> !busErrors.isEmpty());
        // The server records each frame it received; the check matches on the frame's text only.
        assertTrue(robot.received.stream().anyMatch(f -> f.toString().contains("start_map_manager")));
        assertStopsAtHiddenString(busErrors.get(0), "setServiceDirectory");
    }

    /** A map list the robot refuses is told by the screen on the main thread. */
    @Test
    public void refusedMapListIsToldOnTheMainThread() throws Exception {
        connect();
        open();
        List<Thread> told = new CopyOnWriteArrayList<>();
        // The subclass records the calling thread and then delegates, so the error is still shown
        // as usual.
        activity.messageHelper = new ProjectStore(app) {
            @Override
            public void showError(String msg) {
                told.add(Thread.currentThread());
                super.showError(msg);
            }
        };
        // An empty list with count -1 and a label is the refused reply this test builds, with the
        // label as the error text.
        TimerMsg refused = new TimerMsg();
        refused.setData(new ArrayList<String>());
        refused.setCount(-1);
        refused.setLabel("no such directory");
        EventBus.getDefault().post(refused);
        waitFor(() -> !told.isEmpty());
        // Whatever thread delivers the event, showError must run on the main looper's thread.
        assertEquals(Looper.getMainLooper().getThread(), told.get(0));
    }

    @Test
    public void renameStopsAtTheDialogTitle() throws Exception {
        connect();
        open();
        listed("default", "office");
        // the rename dialog's title is a hidden string (MapPresenter:403)
        Throwable t = assertThrows(Resources.NotFoundException.class, () -> clickMenu(1, LEFT, 0));
        assertStopsAtHiddenString(t, "showRenameDialog");
        // Row 1 is "office": the presenter takes that name before the dialog throws, and the robot
        // still has "default", so nothing was renamed.
        assertEquals("office", activity.presenter.getName());
        assertTrue(robot.mapNames().contains("default"));
    }

    @Test
    public void deleteStopsAtTheSeparator() throws Exception {
        connect();
        open();
        listed("default");
        // the path is joined with the hidden separator (MapPresenter:308)
        Throwable t = assertThrows(Resources.NotFoundException.class, () -> clickMenu(0, LEFT, 1));
        assertStopsAtHiddenString(t, "sendSelection");
        // The failed delete leaves pointIndex at 0 and the map still on the robot.
        assertEquals(0, activity.presenter.pointIndex);
        assertTrue(robot.mapNames().contains("default"));
    }

    @Test
    public void loadStopsAtTheSeparator() throws Exception {
        connect();
        open();
        listed("default");
        // the path is joined with the hidden separator (MapPresenter:261)
        Throwable t = assertThrows(Resources.NotFoundException.class, () -> clickMenu(0, RIGHT, 0));
        assertStopsAtHiddenString(t, "sendSaveWithType");
        assertEquals("default", activity.presenter.getName());
    }

    @Test
    public void editPicksColoursAndPenSize() throws Exception {
        edit("default");
        GraffitiView gv = activity.mGraffitiView;
        assertEquals(View.GONE, activity.recyclerView.getVisibility());
        assertEquals(View.VISIBLE, activity.mPaintPanel.getVisibility());
        assertEquals(View.VISIBLE, activity.mTitleBarRl.getVisibility());
        assertEquals("default", activity.mTitleTv.getText().toString());
        // pendingIndex records row 0 as the map being edited.
        assertEquals(0, activity.presenter.pendingIndex);
        click(R.id.color_block);
        assertEquals(color(R.color.colorBlock), gv.getColor().getColor());
        click(R.id.color_un_kown);
        assertEquals(color(R.color.colorUnknow), gv.getColor().getColor());
        click(R.id.color_idle);
        assertEquals(color(R.color.colorIdle), gv.getColor().getColor());
        click(R.id.btn_set_color);
        // The colour popup closes itself once a colour is chosen, and that colour becomes the
        // pen's.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.color_block).performClick();
        assertFalse(popup.isShowing());
        assertEquals(color(R.color.colorBlock), gv.getColor().getColor());
        // setProgress fires the seek bar listener; the pen size is the progress in dp converted to
        // pixels, and at the mdpi qualifier 12 dp is 12 px.
        activity.seekBar.setProgress(12);
        assertEquals(Util.dp2px(activity, 12), gv.getPaintSize(), 0.01);
        assertEquals("12", activity.textSize.getText().toString());
    }

    @Test
    public void editUndoesRedoesDeletesAndClears() throws Exception {
        edit("default");
        GraffitiView gv = activity.mGraffitiView;
        stroke(gv);
        assertEquals(1, strokes(gv));
        click(R.id.bt_last);
        assertEquals(0, strokes(gv));
        click(R.id.bt_next);
        assertEquals(1, strokes(gv));
        // a text item, selected by a tap, is removed with the delete button
        gv.addSelectableItem(new GraffitiText(gv.getPen(), "A", 20, gv.getColor().copy(), 0, 0, 10, 30, 0, 0));
        // Image point (10.5, 20) is one the test taps to select the text item added above.
        float[] p = onView(gv, 10.5f, 20);
        touch(gv, MotionEvent.ACTION_DOWN, p[0], p[1]);
        touch(gv, MotionEvent.ACTION_UP, p[0], p[1]);
        assertTrue(gv.isSelectedItem());
        assertEquals(View.VISIBLE, activity.bottomPanel.getVisibility());
        click(R.id.bt_delete);
        assertFalse(gv.isSelectedItem());
        click(R.id.btn_clear);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, strokes(gv));
    }

    @Test
    public void editMovesZoomsRotatesAndHidesThePanel() throws Exception {
        edit("default");
        GraffitiView gv = activity.mGraffitiView;
        click(R.id.btn_move_pic);
        assertTrue(activity.touchScaleEnabled);
        View zoomIn = activity.findViewById(R.id.btn_amplifier);
        // The zoom button is held for 200 ms of looper time before release, and the zoom only
        // needs to end above 1.
        touch(zoomIn, MotionEvent.ACTION_DOWN, 1, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        touch(zoomIn, MotionEvent.ACTION_UP, 1, 1);
        assertTrue(gv.getScale() > 1);
        click(R.id.btn_centre_pic);
        assertEquals(1, gv.getScale(), 0.001);
        // One press of rotate gives 90 degrees from the unrotated start.
        click(R.id.graffiti_btn_rotate);
        assertEquals(90, gv.getGraffitiRotateDegree());
        click(R.id.graffiti_btn_hide_panel);
        assertEquals(View.GONE, activity.mPaintPanel.getVisibility());
        click(R.id.graffiti_btn_hide_panel);
        assertEquals(View.VISIBLE, activity.mPaintPanel.getVisibility());
    }

    @Test
    public void editsTheSelectedTextOrPicture() throws Exception {
        edit("default");
        GraffitiView gv = activity.mGraffitiView;
        GraffitiText text = new GraffitiText(gv.getPen(), "A", 20, gv.getColor().copy(), 0, 0, 10, 30, 0, 0);
        gv.addSelectableItem(text);
        float[] p = onView(gv, 10.5f, 20);
        touch(gv, MotionEvent.ACTION_DOWN, p[0], p[1]);
        click(R.id.graffiti_selectable_edit);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.graffiti_selectable_edit)).setText("B");
        dialog.findViewById(R.id.graffiti_text_enter_btn).performClick();
        idle();
        assertEquals("B", text.getText());
        // a picture item opens the image picker dialog
        gv.addSelectableItem(new GraffitiBitmap(gv.getPen(), Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), 20,
                gv.getColor().copy(), 0, 0, 40, 40, 0, 0));
        p = onView(gv, 44, 44);
        touch(gv, MotionEvent.ACTION_DOWN, p[0], p[1]);
        click(R.id.graffiti_selectable_edit);
        ViewGroup pickers = ShadowDialog.getLatestDialog().findViewById(R.id.graffiti_image_selector_container);
        assertTrue(pickers.getChildAt(0) instanceof cn.hzw.graffiti.imagepicker.ImageSelectorView);
    }

    /** Save: the save dialog's title is a hidden string (MapPresenter:482); the listener's catch ends the screen. */
    @Test
    public void saveStopsAtTheDialogTitleAndEndsTheScreen() throws Exception {
        connect();
        edit("default");
        // A stroke makes the map dirty before finishing; the save path then ends the screen with
        // RESULT_SAVED and leaves mapState idle.
        stroke(activity.mGraffitiView);
        click(R.id.graffiti_btn_finish);
        assertTrue(activity.isFinishing());
        assertEquals(MapManageActivity.RESULT_SAVED, shadowOf(activity).getResultCode());
        assertEquals(MapPresenter.STATE_IDLE, MapPresenter.mapState);
    }

    @Test
    public void leavesTheEditorWithoutSaving() throws Exception {
        edit("default");
        // With no strokes, back returns straight to the list; after a stroke it asks first, and
        // the negative button discards the stroke and hides the title bar.
        click(R.id.graffiti_btn_back);
        assertEquals(View.VISIBLE, activity.recyclerView.getVisibility());
        clickMenu(0, RIGHT, 1);
        stroke(activity.mGraffitiView);
        click(R.id.graffiti_btn_back);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(View.VISIBLE, activity.recyclerView.getVisibility());
        assertEquals(View.GONE, activity.mTitleBarRl.getVisibility());
        assertEquals(0, strokes(activity.mGraffitiView));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void leavesTheEditorSaving() throws Exception {
        connect();
        edit("default");
        stroke(activity.mGraffitiView);
        // The system back key takes the same path as the editor's back button, and the positive
        // button saves.
        activity.onBackPressed();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // saving goes the save job's way, up to its hidden title
        assertTrue(activity.isFinishing());
        assertEquals(MapManageActivity.RESULT_SAVED, shadowOf(activity).getResultCode());
    }

    @Test
    public void closesTheScreen() throws Exception {
        open();
        // head_back finishes the screen even when no robot is connected.
        activity.head_back.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saysTheRobotIsNotConnected() throws Exception {
        open();
        // Opening without connect() toasts no_connected and raises no subscriber exception.
        assertTrue(toasted(R.string.no_connected));
        assertTrue(busErrors.isEmpty());
    }

    /** A save the robot refuses (the name left after the dialog is empty) is reported. */
    @Test
    public void reportsAFailedSave() throws Exception {
        connect();
        open();
        // An empty savePath with mapState already STATE_SAVED makes the robot refuse the fetch;
        // the failure toast follows and the state moves to STATE_IMPORTING.
        activity.presenter.savePath = "";
        MapPresenter.mapState = MapPresenter.STATE_SAVED;
        rm.startMapFetch();
        waitFor(() -> toasted(R.string.save_map_fail));
        assertEquals(MapPresenter.STATE_IMPORTING, MapPresenter.mapState);
    }
}
