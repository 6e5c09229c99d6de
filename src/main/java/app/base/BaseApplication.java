/*
 * Holds process-wide statics set in onCreate: a Handler and the application context, read through
 * static getters that return null if used before onCreate runs.
 */
package app.base;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

/**
 自定义全局App

 */
public class BaseApplication extends Application {

    public static Handler mainHandler;
    public static Context appContext;

    public static BaseApplication getApp(Context context) {
        return (BaseApplication) context.getApplicationContext();
    }

    /**
     * 获取主线程handler
     */
    public static Handler getMainHandler() {
        return mainHandler;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // new Handler() binds to the calling thread's looper; onCreate runs on the main thread, so
        // posted work runs there.
        mainHandler = new Handler();//创建主线程handler
        appContext = getApplicationContext();


    }

    public static Context getAppContext() {
        return appContext;
    }

}
