package com.dorvidex.olros.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.dorvidex.olros.data.provide.bean.MapListResult;
import com.dorvidex.olros.message.MessageHandler;
import com.dorvidex.olros.rosbridge.type.CallService;
import com.dorvidex.olros.websocket.ROSClient;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import robotstandin.SdkTestBase;

@RunWith(RobolectricTestRunner.class)
public class ConnectionSdkTest extends SdkTestBase {

    @Test
    public void connectsBothLinksAndDisconnects() {
        // The setup's connect has already fired, so the first recorded event is "connect";
        // connecting again to the same port reports "already".
        assertEquals("connect", events.get(0));
        ROSConnectHelper.getInstance().connect("127.0.0.1", robot.port, listener);
        assertTrue(events.contains("already"));

        ROSConnectHelper.getInstance().disconnect();
        assertFalse(ROSConnectHelper.isConnected());
        // A send-client status of 0 or below counts as closed here, while the next test waits for
        // 1 as open.
        assertTrue(ROSConnectHelper.getInstance().getSendClient().getStatus() <= 0);
        // isConnected turns false at once, but the disconnect callback can arrive later, so it is
        // awaited.
        await(() -> events.contains("disconnect"));
    }

    @Test
    public void connectsBothLinksWithoutListener() {
        ROSConnectHelper.getInstance().disconnect();
        // A null listener must still let both links come up, and the two-argument connect
        // afterwards must leave the open connection up.
        ROSConnectHelper.getInstance().connect("127.0.0.1", robot.port, null);
        await(() -> ROSConnectHelper.isConnected() && ROSConnectHelper.getInstance().getSendClient().getStatus() == 1);
        ROSConnectHelper.getInstance().connect("127.0.0.1", robot.port);
        assertTrue(ROSConnectHelper.isConnected());
    }

    @Test
    public void remoteCloseEndsBothLinksWithoutBlocking() throws Exception {
        robot.stop();
        await(() -> events.contains("disconnect") && !ROSConnectHelper.isConnected()
                && ROSConnectHelper.getInstance().getSendClient().getStatus() <= 0);
        // disconnect runs on its own thread, so socket threads that block each other show up as a
        // thread still alive after 3 seconds instead of a hung test.
        Thread closer = new Thread(() -> ROSConnectHelper.getInstance().disconnect());
        closer.start();
        closer.join(3000);
        assertFalse("socket threads blocked each other", closer.isAlive());
    }

    /** Service calls made at once from several threads (pollers, screens) each get their reply. */
    @Test
    public void concurrentCallsEachGetTheirReply() throws Exception {
        ROSClient client = ROSConnectHelper.getInstance().getRosClient();
        Set<String> replied = ConcurrentHashMap.newKeySet();
        // One latch releases all 8 threads together so that their calls overlap as much as
        // possible.
        CountDownLatch go = new CountDownLatch(1);
        List<Thread> callers = new ArrayList<>();
        for (int t = 0; t < 8; t++) {
            String prefix = "call_" + t + "_";
            Thread caller = new Thread(() -> {
                try {
                    go.await();
                } catch (InterruptedException e) {
                    return;
                }
                for (int i = 0; i < 200; i++) {
                    CallService call = new CallService("/probe");
                    // Each id is unique, such as call_3_17, and the reply carries it back, so the
                    // set holds one entry per answered call: 8 threads × 200 calls = 1600.
                    call.id = prefix + i;
                    client.callService(call, new MessageHandler<JsonObject>() {
                        @Override
                        public void onMessage(JsonObject reply) {
                            replied.add(reply.get("id").getAsString());
                        }
                    });
                }
            });
            caller.start();
            callers.add(caller);
        }
        go.countDown();
        for (Thread caller : callers) {
            caller.join();
        }
        // Replies can arrive after the callers have finished sending, so the count is awaited.
        await(() -> replied.size() == 8 * 200);
    }

    @Test
    public void callsWhileDisconnectedAreDropped() throws Exception {
        ROSConnectHelper.getInstance().disconnect();
        // The frame count from before the call shows whether anything reached the robot.
        int frames = robot.received.size();
        Capture<MapListResult> list = new Capture<>();
        RobotMapOperationHelper.getInstance().getMapList("/home/wlrobot/map", list);
        // A null from none(500) means no map list came back within 500 ms.
        assertNull(list.none(500));
        assertEquals(frames, robot.received.size());
    }

    @Test
    public void sdkUseBeforeInitFails() {
        RosSDKInitHelper.destroy();
        assertFalse(ROSConnectHelper.isConnected());
        // After destroy, isConnected still answers false, while getInstance throws
        // NullPointerException.
        assertThrows(NullPointerException.class, ROSConnectHelper::getInstance);
    }
}
