package com.sellanor.euler;

import android.content.Intent;

import app.calvotra.service.CalvoTraService;
import app.core.RestartExceptionHandler;
import app.data.FileLogger;
import app.data.ToastUtils;
import app.inject.InjectedApplication;

import com.dorvidex.olros.helper.RosSDKInitHelper;

import java.util.Date;

/**
 * The application: starts the robot SDK, the file logger, the crash handler and the patrol
 * service, and holds the flags the patrol tick reads.
 */
public class App extends InjectedApplication {
    public static final String TAG = "App";
    public static String tagPrefix = "";
    /** A multi-point navigation is running. */
    public static boolean isStartMulNav;
    /** When the last cruise started; null until one has. */
    public static Date startTime;
    /** A cruise is running. */
    public static boolean isStartCalvoTra;
    /** The last charge status read from the robot. */
    public static int chargeStatus;

    @Override
    public void onCreate() {
        super.onCreate();
        ToastUtils.setAppContext(this);
        // This also registers RosActivityLifecycleCallBack.
        RosSDKInitHelper.init(this);
        FileLogger.init(this);
        RestartExceptionHandler.getInstance().init(this);
        // Started on every process start, before any activity opens.
        startService(new Intent(this, CalvoTraService.class));
    }
}
