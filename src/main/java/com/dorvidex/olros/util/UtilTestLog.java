/*
 * Lazily created shared logger that writes under the fixed tag in TESTTAG and prefixes each
 * message with the caller's tag; it logs only while VersionInfo.enabled is true.
 */
package com.dorvidex.olros.util;

import android.util.Log;

import app.constants.VersionInfo;

public class UtilTestLog {
    public static UtilTestLog instanceObj;
    public String TESTTAG = "TEST_ROBOT_TAG";

    public static UtilTestLog getInstance() {
        if (instanceObj == null) {
            instanceObj = new UtilTestLog();
        }

        return instanceObj;
    }

    /**
     * Takes info before tag, the reverse of LogUtils; showLog("ok", "Nav") logs
     * "<<<<Nav>>>>||||ok".
     */
    public void showLog(String info, String tag) {
        if (VersionInfo.enabled) {
            Log.i(TESTTAG, "<<<<" + tag + ">>>>||||" + info);
        }
    }

    public void showLogError(String info, String tag) {
        if (VersionInfo.enabled) {
            Log.e(TESTTAG, "<<<<" + tag + ">>>>||||" + info);
        }
    }

    public void showLogDebug(String info, String tag) {
        if (VersionInfo.enabled) {
            Log.d(TESTTAG, "<<<<" + tag + ">>>>||||" + info);
        }
    }
}
