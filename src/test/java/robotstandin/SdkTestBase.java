package robotstandin;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import android.app.Application;

import com.dorvidex.olros.callback.CallBack;
import com.dorvidex.olros.helper.ROSConnectHelper;
import com.dorvidex.olros.helper.RobotFunctionHelper;
import com.dorvidex.olros.helper.RosSDKInitHelper;
import com.dorvidex.olros.websocket.ROSClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * SDK tests: a robot stand-in on free loopback ports, the SDK initialised and connected to it as
 * the app does. A plain Application hosts them: the SDK is a library of its own.
 */
@Config(application = Application.class)
public abstract class SdkTestBase {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    protected RobotStandIn robot;
    /**
     * The list is copy-on-write so callbacks can append from any thread while a test iterates it.
     */
    protected final List<String> events = new CopyOnWriteArrayList<>();
    protected final ROSClient.ConnectionStatusListener listener = new ROSClient.ConnectionStatusListener() {
        public void onConnect() { events.add("connect"); }
        public void onAleadyConnect() { events.add("already"); }
        public void onDisconnect(boolean normal, String reason, int code) { events.add("disconnect"); }
        public void onError(Exception ex) { events.add("error"); }
    };

    @Before
    public void connectToStandIn() throws Exception {
        robot = new RobotStandIn(RobotStandIn.freePortPair(), tmp.newFolder("maps"));
        robot.start();
        RosSDKInitHelper.init(RuntimeEnvironment.getApplication());
        // helper singletons outlive Robolectric's per-test application; give the wall store this one
        RobotFunctionHelper.SingletonHolder.INSTANCE.helper = new RobotFunctionHelper();
        ROSConnectHelper.getInstance().connect("127.0.0.1", robot.port, listener);
        // Waits until isConnected holds and the send client's status is 1, and fails setUp after 5
        // s.
        await(() -> ROSConnectHelper.isConnected() && ROSConnectHelper.getInstance().getSendClient().getStatus() == 1);
    }

    @After
    public void disconnect() throws Exception {
        // The disconnect runs on a daemon thread that is joined for at most 3 s. A stuck
        // disconnect therefore cannot hold up teardown any longer or keep the JVM alive.
        if (RosSDKInitHelper.getContext() != null) {
            Thread closer = new Thread(() -> ROSConnectHelper.getInstance().disconnect());
            closer.setDaemon(true);
            closer.start();
            closer.join(3000);
        }
        robot.stop();
    }

    /** Waits up to 5 s for the condition; the stand-in's fields are read under its lock. */
    protected void await(BooleanSupplier condition) {
        // Polls every 20 ms until the deadline, and an interrupt fails the test as an
        // AssertionError.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            synchronized (robot) {
                if (condition.getAsBoolean()) return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met in 5 s");
    }

    /** A CallBack that queues what it is given. */
    public static class Capture<T> extends CallBack<T> {
        /**
         * The queue is unbounded, so call never blocks, and values stay queued until a test takes
         * them.
         */
        final BlockingQueue<T> values = new LinkedBlockingQueue<>();

        @Override
        public void call(T data) {
            values.add(data);
        }

        public T get() {
            return first(v -> true);
        }

        /** The first value (within 5 s) that matches. */
        public T first(Predicate<T> match) {
            long end = System.currentTimeMillis() + 5000;
            try {
                // Each poll waits only for the time that is left, so the whole search fits inside
                // one 5 s deadline, and a null from poll means time ran out. Values that do not
                // match are taken off the queue and lost.
                for (T v; (v = values.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null; ) {
                    if (match.test(v)) return v;
                }
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            fail("no matching value in 5 s");
            // This line is never reached because fail throws, but the compiler still needs a
            // return.
            return null;
        }

        public T none(long ms) throws InterruptedException {
            // Takes the next value if one arrives within ms, otherwise returns null. Any value
            // that does arrive is consumed.
            return values.poll(ms, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Asserts and returns its argument so it can wrap an expression inline.
     */
    protected static <T> T notNull(T t) {
        assertNotNull(t);
        return t;
    }
}
