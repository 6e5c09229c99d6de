package com.dorvidex.olros.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.dorvidex.olros.data.provide.bean.MapListResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import robotstandin.SdkTestBase;

@RunWith(RobolectricTestRunner.class)
public class ConnectionSdkTest extends SdkTestBase {

    @Test
    public void connectsBothLinksAndDisconnects() {
        assertEquals("connect", events.get(0));
        ROSConnectHelper.getInstance().connect("127.0.0.1", robot.port, listener);
        assertTrue(events.contains("already"));

        ROSConnectHelper.getInstance().disconnect();
        assertFalse(ROSConnectHelper.isConnected());
        assertTrue(ROSConnectHelper.getInstance().getSendClient().getStatus() <= 0);
        await(() -> events.contains("disconnect"));
    }

    @Test
    public void remoteCloseEndsBothLinksWithoutBlocking() throws Exception {
        robot.stop();
        await(() -> events.contains("disconnect") && !ROSConnectHelper.isConnected()
                && ROSConnectHelper.getInstance().getSendClient().getStatus() <= 0);
        Thread closer = new Thread(() -> ROSConnectHelper.getInstance().disconnect());
        closer.start();
        closer.join(3000);
        assertFalse("socket threads blocked each other", closer.isAlive());
    }

    @Test
    public void callsWhileDisconnectedAreDropped() throws Exception {
        ROSConnectHelper.getInstance().disconnect();
        int frames = robot.received.size();
        Capture<MapListResult> list = new Capture<>();
        RobotMapOperationHelper.getInstance().getMapList("/home/wlrobot/map", list);
        assertNull(list.none(500));
        assertEquals(frames, robot.received.size());
    }

    @Test
    public void sdkUseBeforeInitFails() {
        RosSDKInitHelper.destroy();
        assertFalse(ROSConnectHelper.isConnected());
        assertThrows(NullPointerException.class, ROSConnectHelper::getInstance);
    }
}
