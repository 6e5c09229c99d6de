/*
 * Runs under Robolectric, so the handler's toast, activity start and process kill are recorded by
 * shadows instead of actually happening. The test reads those effects back after the crashing
 * thread has finished.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Process;

import com.sellanor.euler.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RestartExceptionHandlerTest {

    /** The handler App installs: a crash on a thread with no looper still tells, relaunches and ends the process. */
    @Test
    public void crashOnABackgroundThreadRelaunchesTheAppAndEndsTheProcess() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The thread has no looper and nothing catches its exception, so the exception reaches the
        // default uncaught handler.
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("crash");
        });
        worker.start();
        // join waits until the handler has run, so the shadows already hold its effects when the
        // assertions read them.
        worker.join();

        assertEquals(1, ShadowToast.shownToastCount());
        // Takes the first activity start recorded on the application. If nothing was started, this
        // is null and getComponent below fails.
        Intent relaunch = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), relaunch.getComponent().getClassName());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
