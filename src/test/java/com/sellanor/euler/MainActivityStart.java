/*
 * Helpers shared by the main-screen tests, plus one runnable test. A RobotStandIn is started on a
 * free port pair with a temporary maps directory. MainActivity is launched with that address
 * stored in its preferences. Wait loops then drive Robolectric's main looper and clock forward
 * while real threads run. The main screen is reported as text and as a PNG. Teardown follows a set
 * order: disconnect and wait, destroy the activity, wait until both ROSConnectHelper clients
 * report status -1, and only then stop the server.
 */
package com.sellanor.euler;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import app.data.PrefsHelper;
import com.dorvidex.olros.helper.ROSConnectHelper;
import org.greenrobot.eventbus.EventBus;
import app.robot.RobotManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import robotstandin.RobotStandIn;

/**
 * The program's start (the README's start command): the robot stand-in on 127.0.0.1, then App and
 * MainActivity under Robolectric, pointed at the stand-in through the sp_url / sp_port settings.
 * It prints what the main screen shows and leaves target/main-screen.png.
 * Run: mvn test -Dtest=MainActivityStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class MainActivityStart {

    /**
     * The caller owns the returned server and must stop it; the start test uses both port and port
     * + 1.
     */
    public static RobotStandIn startStandIn() throws Exception {
        File maps = Files.createTempDirectory("standin-maps").toFile();
        RobotStandIn standIn = new RobotStandIn(RobotStandIn.freePortPair(), maps);
        standIn.start();
        return standIn;
    }

    /** Stores the robot address (empty url: none) and starts the launcher activity. */
    public static ActivityController<MainActivity> launch(String url, int port) {
        // A null url writes nothing, so any address already stored is kept and the port is
        // ignored.
        if (url != null) {
            PrefsHelper.putString(RuntimeEnvironment.getApplication(), "sp_url", url);
            PrefsHelper.putString(RuntimeEnvironment.getApplication(), "sp_port", String.valueOf(port));
        }
        // A main-thread post still queued when an earlier run ended leaves the bus's main-thread poster
        // busy for good; a message to it drains the queue and frees it.
        try {
            // The field is private to EventBus, so it is read by reflection; any reflection
            // failure is rethrown as an IllegalStateException.
            Field poster = EventBus.class.getDeclaredField("mainThreadPoster");
            poster.setAccessible(true);
            ((Handler) poster.get(EventBus.getDefault())).sendMessage(Message.obtain());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // setup() takes the activity through create, start and resume, so it is on screen when
        // this returns.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Runs the main looper (and its clock) until the condition holds or the time is up. */
    public static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        // Each round advances the main looper's clock by 50 ms and runs the tasks now due, then
        // sleeps 50 ms of real time so network threads can progress. A last check after the
        // deadline catches a condition that became true during the final sleep; with millis 0 that
        // final check is the only one.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }

    public static boolean connectedAndShowingMap(MainActivity activity) {
        // All three must hold: the activity's own flag, RobotManager's connection and a decoded
        // map bitmap.
        return activity.connected && RobotManager.getInstance().isConnected() && activity.mapBitmap != null;
    }

    public static String describe(MainActivity activity) {
        StringBuilder text = new StringBuilder("Main screen:\n");
        text.append("  connection: ").append(activity.connectState.getText()).append('\n');
        text.append("  status line: ").append(activity.statusLine.getText()).append('\n');
        // A map bitmap 200 wide and 100 high prints as "200x100 px".
        text.append("  map: ").append(activity.mapBitmap == null ? "none"
                : activity.mapBitmap.getWidth() + "x" + activity.mapBitmap.getHeight() + " px").append('\n');
        text.append("  robot marker: ").append(activity.robotMarker.getVisibility() == View.VISIBLE
                ? "at " + activity.robotMarker.getPosition().getX() + ", " + activity.robotMarker.getPosition().getY()
                : "hidden").append('\n');
        text.append("  side menu rows: ").append(activity.menuAdapter.getItemCount()).append('\n');
        text.append("  last message: ").append(activity.lastTip).append('\n');
        return text.toString();
    }

    public static File screenshot(MainActivity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        // A view not laid out yet has width or height 0, which Bitmap.createBitmap rejects, so
        // each size is raised to at least 1.
        Bitmap image = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(image));
        // This creates the target directory on a first run; it assumes the file has a parent
        // directory.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    public static void stop(ActivityController<MainActivity> controller, RobotStandIn standIn) throws Exception {
        // Disconnecting first lets the activity be destroyed after the connection is already down.
        RobotManager.getInstance().disconnect();
        // The wait's result is ignored, so teardown continues after 5 s even if the manager still
        // reports a connection.
        waitFor(() -> !RobotManager.getInstance().isConnected(), 5000);
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // the links' close callbacks run after isConnected() turns false: none may reach a later connection
        ROSConnectHelper links = ROSConnectHelper.getInstance();
        // A client that is null was never created and counts as closed, just like one reporting
        // status -1.
        waitFor(() -> (links.receiveClient == null || links.receiveClient.getStatus() == -1)
                && (links.sendClient == null || links.sendClient.getStatus() == -1), 5000);
        // The null checks let teardown run for a test that started no server or whose launch
        // failed.
        if (standIn != null) {
            standIn.stop();
        }
    }

    @Test
    public void start() throws Exception {
        RobotStandIn standIn = startStandIn();
        System.out.println("robot stand-in on 127.0.0.1:" + standIn.port + " and " + (standIn.port + 1));
        ActivityController<MainActivity> controller = launch("127.0.0.1", standIn.port);
        try {
            MainActivity activity = controller.get();
            // The result is kept and asserted only after describe and the screenshot, so a failed
            // connection still prints the screen and saves the image.
            boolean up = waitFor(() -> connectedAndShowingMap(activity), 20000);
            // The wait's result is not checked; if the marker never appears, describe reports it
            // as hidden.
            waitFor(() -> activity.robotMarker.getVisibility() == View.VISIBLE, 3000);
            System.out.print(describe(activity));
            System.out.println("screenshot: " + screenshot(activity, new File("target", "main-screen.png")).getAbsolutePath());
            assertTrue("main screen connected to the stand-in", up);
        } finally {
            stop(controller, standIn);
        }
    }
}
