/*
 * Launch tests for MainActivity: one with a RobotStandIn running and its address stored, one with
 * no address stored at all. The first checks the connection text, that the map bitmap's width
 * matches the server's current map, and the side menu's first seven labels. The second checks that
 * the screen comes up, stays unconnected and says so. Both end in MainActivityStart.stop, whose
 * null checks cover the test that starts no server.
 */
package com.sellanor.euler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import app.data.PrefsHelper;
import app.robot.RobotManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import robotstandin.RobotStandIn;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class MainActivityTest {

    /**
     * Kept in fields so tearDown can stop whatever the test started; it stays null when a test
     * never starts a server.
     */
    private RobotStandIn standIn;
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() throws Exception {
        MainActivityStart.stop(controller, standIn);
    }

    /** Started as the README's command does: up, connected, showing the stand-in's map. */
    @Test
    public void startsConnectedToTheStandIn() throws Exception {
        standIn = MainActivityStart.startStandIn();
        // The server's first port is stored as sp_port.
        controller = MainActivityStart.launch("127.0.0.1", standIn.port);
        MainActivity activity = controller.get();

        assertTrue(MainActivityStart.waitFor(() -> MainActivityStart.connectedAndShowingMap(activity), 20000));
        assertEquals(activity.getString(R.string.main_connected), activity.connectState.getText().toString());
        // The server's currentMap is read while holding the server's lock, as the other tests in
        // this document do when they read its fields.
        synchronized (standIn) {
            // The map bitmap is exactly as wide as the server's current map, one pixel per map
            // column.
            assertEquals(standIn.currentMap.width, activity.mapBitmap.getWidth());
        }
        // The side menu's first rows (a header's or a switch's first view) show their words.
        assertEquals(Arrays.asList(activity.getString(R.string.main_jump_1), activity.getString(R.string.menu_map),
                        activity.getString(R.string.menu_path), activity.getString(R.string.menu_work_state),
                        activity.getString(R.string.menu_state_updates), activity.getString(R.string.main_jump_2),
                        activity.getString(R.string.menu_goal_status)),
                IntStream.range(0, 7).mapToObj(row -> ((TextView) ((ViewGroup) activity.sideMenu.getChildAt(row))
                        .getChildAt(0)).getText().toString()).collect(Collectors.toList()));
    }

    /** No robot address stored yet: the screen still comes up, not connected, and says so. */
    @Test
    public void startsWithNoRobotAddressStored() throws Exception {
        // A null url stores nothing, so the activity starts with no robot address; the port
        // argument is unused.
        controller = MainActivityStart.launch(null, 0);
        MainActivity activity = controller.get();

        // The wait's result is ignored; waiting up to 3 s for the first on-screen message gives
        // the start-up path time to finish.
        MainActivityStart.waitFor(() -> activity.lastTip != null, 3000);
        // sp_url still reads back as the default given here, which shows nothing was stored for
        // it.
        assertEquals("", PrefsHelper.getString(RuntimeEnvironment.getApplication(), "sp_url", ""));
        // Without an address the activity does not finish; it stays open and shows the
        // no_connected text.
        assertFalse(activity.isFinishing());
        assertFalse(RobotManager.getInstance().isConnected());
        assertEquals(activity.getString(R.string.no_connected), activity.connectState.getText().toString());
    }
}
