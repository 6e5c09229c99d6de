package com.sellanor.euler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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

import robotstandin.RobotStandIn;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class MainActivityTest {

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
        controller = MainActivityStart.launch("127.0.0.1", standIn.port);
        MainActivity activity = controller.get();

        assertTrue(MainActivityStart.waitFor(() -> MainActivityStart.connectedAndShowingMap(activity), 20000));
        assertEquals(activity.getString(R.string.main_connected), activity.connectState.getText().toString());
        synchronized (standIn) {
            assertEquals(standIn.currentMap.width, activity.mapBitmap.getWidth());
        }
    }

    /** No robot address stored yet: the screen still comes up, not connected, and says so. */
    @Test
    public void startsWithNoRobotAddressStored() throws Exception {
        controller = MainActivityStart.launch(null, 0);
        MainActivity activity = controller.get();

        MainActivityStart.waitFor(() -> activity.lastTip != null, 3000);
        assertEquals("", PrefsHelper.getString(RuntimeEnvironment.getApplication(), "sp_url", ""));
        assertFalse(activity.isFinishing());
        assertFalse(RobotManager.getInstance().isConnected());
        assertEquals(activity.getString(R.string.no_connected), activity.connectState.getText().toString());
    }
}
