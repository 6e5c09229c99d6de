/*
 * Checks three rules: a goal throttle that lets one send through per minimum interval, a work-hour
 * window read from the shared RobotSettings singleton, and connection attempts that must report
 * their failure on the default EventBus. The hour test changes the singleton's hours and sets them
 * to 6 and 22 at the end. The connection test borrows RobotJobsTest's bus listener and unregisters
 * it in finally, so later tests don't receive its events.
 */
package app.robot;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.core.RobotSettings;
import app.core.TimeUtils;

import com.sellanor.euler.App;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.ServerSocket;
import java.util.Calendar;

import robot.msg.ErrorMsg;
import robot.msg.FlagMsg;

/**
 * The rules the jobs rest on: goal throttling, patrol hours, and connecting to an absent robot.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class RobotRulesTest {

    @Test
    public void goalsAreThrottledToOnePerInterval() throws Exception {
        GoalSendThrottle throttle = new GoalSendThrottle();
        // With a 300 ms interval the first call passes and an immediate second call is refused;
        // sleeping 350 ms, 50 ms past the interval, lets a third call through.
        throttle.setMinIntervalMs(300);
        assertTrue(throttle.canSendGoal());
        assertFalse(throttle.canSendGoal());
        Thread.sleep(350);
        assertTrue(throttle.canSendGoal());
    }

    @Test
    public void patrolRunsOnlyWithinItsHours() {
        // Each window is built around the current hour: hour-1 to hour+1 contains now, hour+1 to
        // hour+2 lies ahead, and hour-2 to hour-1 lies behind.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        RobotSettings settings = RobotSettings.getInstance();
        settings.startHour = hour - 1;
        settings.endHour = hour + 1;
        assertTrue(TimeUtils.getInstance().isWithinWorkHours(""));
        settings.startHour = hour + 1;
        settings.endHour = hour + 2;
        assertFalse(TimeUtils.getInstance().isWithinWorkHours(""));
        settings.startHour = hour - 2;
        settings.endHour = hour - 1;
        assertFalse(TimeUtils.getInstance().isWithinWorkHours(""));
        // Puts the hours back to 6 and 22 for later tests that share the singleton.
        settings.startHour = 6;
        settings.endHour = 22;
    }

    @Test
    public void connectingToAnAbsentRobotReportsTheFailure() throws Exception {
        int port;
        // Port 0 makes the system pick a free port, and closing the socket leaves nothing
        // listening there, so the connect below finds no robot.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        RobotJobsTest.Bus bus = new RobotJobsTest.Bus();
        EventBus.getDefault().register(bus);
        try {
            RobotManager.getInstance().connect("127.0.0.1", port, true);
            // Either an ErrorMsg or a FlagMsg is accepted as the report of the refused connection.
            bus.await(Object.class, e -> e instanceof ErrorMsg || e instanceof FlagMsg);
            assertFalse(RobotManager.getInstance().isConnected());
            // a host mistyped with a trailing space makes no valid url
            RobotManager.getInstance().connect("127.0.0.1 ", port, true);
            // Unlike the refused connection, this attempt must produce an ErrorMsg whose exception
            // is an IllegalArgumentException.
            bus.await(ErrorMsg.class, e -> e.getException() instanceof IllegalArgumentException);
            assertFalse(RobotManager.getInstance().isConnected());
        } finally {
            EventBus.getDefault().unregister(bus);
        }
    }
}
