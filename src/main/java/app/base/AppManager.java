/*
 * Tracks open activities in a static list used as a stack, with the top at the end, and offers
 * ways to finish them and to end the process. Activities enter through pushActivity and leave
 * through popActivity, and currentActivity reads the last entry. The two finish methods repeatedly
 * take an entry, pop it and finish it until the list shrinks past their stop point. exitApp
 * finishes every tracked activity before killing background processes and exiting the VM.
 */
package app.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.dorvidex.olros.util.UtilTestLog;

import java.util.LinkedList;
import java.util.List;

/**
 * 应用程序Activity管理类：用于Activity管理和应用程序退出
 */
public class AppManager {
    public static final String TAG = "BaseAppManager";

    /**
     * 单例
     */
    public static AppManager instance;

    /**
     * 单一实例
     */
    public static AppManager getInstance() {
        // The instance is created lazily on the first call; the second null check inside the lock
        // stops two threads that both passed the first check from each creating one.
        if (instance == null) {
            synchronized (AppManager.class) {
                if (instance == null) {
                    instance = new AppManager();
                }
            }
        }
        return instance;
    }


    /**
     * 退出应用程序
     */
    @SuppressLint("MissingPermission")
    public void exitApp(Context context) {
        // Any exception from these steps is caught and ignored, so a failing step silently skips
        // the ones after it.
        try {
            finishAllActivities();
            ActivityManager activityMgr = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            activityMgr.killBackgroundProcesses(context.getPackageName());
            System.exit(0);//完全退出应用
        } catch (Exception e) {
        }

    }




    /**
     * Activity栈
     */
    public static List<Activity> activityStack = new LinkedList<Activity>();

    /**
     * 获得当前栈顶Activity
     */
    public Activity currentActivity() {
        synchronized (this) {
            Activity activity = null;
            if (getActivityCount() > 0) {
                // The newest push sits at the end, so index count-1 is the top; an empty list
                // gives null.
                activity = activityStack.get(getActivityCount() - 1);
            }
            return activity;
        }
    }

    /**
     * 判断栈是否为空
     */
    public boolean isStackEmpty() {
        return activityStack == null || activityStack.isEmpty();
    }

    /**
     * 获得Activity栈大小
     */
    public int getActivityCount() {
        return activityStack.size();
    }

    /**
     * 添加Activity到堆栈
     */
    public void pushActivity(Activity activity) {
        synchronized (this) {
            activityStack.add(activity);
        }
    }

    /**
     * 结束指定的Activity
     */
    public void popActivity(Activity activity) {
        synchronized (this) {
            // The contains check makes popping an activity that was never pushed, or was already
            // popped, do nothing; if it was pushed twice, remove takes only the first match.
            if (activityStack.contains(activity)) {
                activityStack.remove(activity);
            }
        }
    }

    /**
     * This function will kill the current process
     */
    public void killProcess() {
        try {
            // killProcess normally ends the process here, so System.exit only runs if that call
            // returns.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } catch (Exception localException) {
        }
    }

    /**
     * 关闭所有的Activity
     */
    public void finishAllActivities() {
        synchronized (this) {
            try {
                // 每次都从当前栈顶重新开始
                for (int i = activityStack.size() - 1; i > -1; i = activityStack.size() - 1) {
                    Activity activity = activityStack.get(i);
                    popActivity(activity);
                    activity.finish();
                    UtilTestLog.getInstance().showLogDebug("88888888", "endless loop  >>>>>>>>>>>>>>>>>>>>");
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 关闭除当前Activity之外的所有Activity
     */
    public void finishPreviousActivities() {
        synchronized (this) {
            try {
                // 每次都从当前栈顶下面一个重新开始
                for (int i = activityStack.size() - 2; i > -1; i = activityStack.size() - 2) {
                    Activity activity = activityStack.get(i);
                    popActivity(activity);
                    activity.finish();
                    UtilTestLog.getInstance().showLogDebug("99999999999", "endless loop  >>>>>>>>>>>>>>>>>>>>");
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }


}
