/*
 * Thin wrappers over android.util.Log at debug, info and error level; each call logs only while
 * VersionInfo.enabled is true and otherwise does nothing.
 */
package com.dorvidex.olros.util;

import android.util.Log;

import app.constants.VersionInfo;

/**
 * 日志工具类
 *
 */
public class LogUtils {

    public static void d(String tag, String info) {
        if (VersionInfo.enabled) {
            Log.d(tag, info);
        }
    }

    public static void i(String tag, String info) {
        if (VersionInfo.enabled) {
            Log.i(tag, info);
        }
    }

    public static void e(String tag, String info) {
        if (VersionInfo.enabled) {
            Log.e(tag, info);
        }
    }
}
