// Replacement for the unserved Androids library (cn.forward.androids), written from its callers in this project.
package cn.forward.androids.utils;

import android.util.Log;

public class LogUtil {
    /** Logs an error. */
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
