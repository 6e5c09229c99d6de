/*
 * Runs a fixed-rate loop on its own thread. It calls the listener's onStart once, then calls
 * onTick every TICK_MS while running is true. Clearing running, or interrupting the sleep, lets
 * one more tick fire before the loop ends.
 */
package core.device.base.gui.drive.speed;

/**
 * Ticks its listener every TICK_MS while running; the tick after running is cleared is the last.
 */
public class SpeedThread extends Thread {
    public static final long TICK_MS = 100;

    public interface SpeedListener {
        void onStart();

        void onTick();
    }

    public volatile boolean running;
    public SpeedListener listener;

    public void setRunning(boolean running) {
        this.running = running;
    }

    public boolean isRunning() {
        return running;
    }

    public void setListener(SpeedListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // When no listener is set, run returns at once without ticking.
        if (listener != null) {
            listener.onStart();
        }
        while (listener != null) {
            listener.onTick();
            // The check comes after onTick, so if running is still false when the thread starts,
            // onTick fires exactly once.
            if (!running) {
                break;
            }
            try {
                Thread.sleep(TICK_MS);
            } catch (InterruptedException e) {
                running = false;
            }
        }
    }
}
