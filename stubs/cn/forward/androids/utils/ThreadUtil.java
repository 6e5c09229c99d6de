// Replacement for the unserved Androids library (cn.forward.androids), written from its callers in this project.
package cn.forward.androids.utils;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main thread. */
public class ThreadUtil {
    private static final ThreadUtil INSTANCE = new ThreadUtil();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ThreadUtil getInstance() {
        return INSTANCE;
    }

    /** Runs r on the main thread after delayMillis. */
    public void runOnMainThread(Runnable r, long delayMillis) {
        mainHandler.postDelayed(r, delayMillis);
    }
}
