/*
 * Keeps the SDK's application Context in a static field; one of the init overloads sets it and
 * destroy clears it, so getContext returns null before init or after destroy.
 */
package com.dorvidex.olros.helper;

import androidx.core.util.Preconditions;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.dorvidex.olros.listener.RosActivityLifecycleCallBack;

/**
 * @description SDK初始化工具类
 */
public class RosSDKInitHelper {

    public static Context context;

    /**
     * 销毁sdk
     */
    public static void destroy() {
        if (getContext() != null) {
            // Disconnects only once init has run, so calling destroy first leaves the connection
            // helper untouched.
            ROSConnectHelper.getInstance().disconnect();
        }
        context = null;
    }

    /**
     * 获取 Context 对象
     *
     * @return sdk context
     */
    public static Context getContext() {
        return context;
    }

    /**
     * sdk 初始化
     *
     * @param app application对象
     */
    @SuppressLint("RestrictedApi")
    public static void init(@NonNull Context app) {
        // Stores the application context, not the one passed in; checkNotNull throws on null.
        context = Preconditions.checkNotNull(app).getApplicationContext();
    }


    /**
     * sdk 初始化，并注册 activity 生命周期回调
     *
     * @param app application对象
     */
    public static void init(Application app) {
        context = app.getApplicationContext();
        // Each call registers a new callback instance.
        app.registerActivityLifecycleCallbacks(new RosActivityLifecycleCallBack());
    }

}
