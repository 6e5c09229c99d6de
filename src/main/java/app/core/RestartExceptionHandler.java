/*
 * Installs itself as the default uncaught-exception handler. When a crash carries a non-null
 * throwable, it shows a toast, starts the app's launch activity with the task cleared, and kills
 * the current process. A null throwable goes to the earlier handler, or also restarts the app when
 * there was none. init must be given the App before any crash, because the restart path reads app.
 */
package app.core;

import android.content.Intent;
import android.os.Looper;
import android.widget.Toast;

import com.sellanor.euler.App;

import java.lang.Thread.UncaughtExceptionHandler;

public class RestartExceptionHandler implements UncaughtExceptionHandler {
    public static final String TAG = "ReStartExceptionHandler";

    /**
     * Created lazily on the first getInstance call; it is not guarded against concurrent first
     * calls.
     */
    public static RestartExceptionHandler instance;

    public UncaughtExceptionHandler defaultHandler;
    public App app;

    public static RestartExceptionHandler getInstance() {
        if (instance == null) {
            instance = new RestartExceptionHandler();
        }
        return instance;
    }

    public void init(App app) {
        // The earlier handler is captured before this one replaces it; swapping the order would
        // make this handler its own fallback.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        this.app = app;
    }

    @Override
    //重写 UncaughtExceptionHandler类的uncaughtException方法实现异常捕捉
    public void uncaughtException(Thread thread, Throwable ex) {
        //自定义默认处理机制，崩溃后重启应用
        if (showCrashToast(ex) || defaultHandler == null) {
            // The launch intent comes from the package manager for this app's own package, so it
            // opens the app's main entry activity.
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            app.startActivity(intent);
            // The crashed process ends here; the relaunch runs in a new one.
            android.os.Process.killProcess(android.os.Process.myPid());
        } else
            defaultHandler.uncaughtException(thread, ex);
    }

    /*
     * @param: ex ,crash exception message
     * @description: 以toast弹框形式，提示程序崩溃
     * */
    private boolean showCrashToast(Throwable ex) {
        // A null throwable skips the toast and the restart, unless no earlier handler exists.
        if (ex == null) {
            return false;
        }
        // A toast needs a looper, which a background thread may not have
        if (Looper.myLooper() == null) Looper.prepare();
        // Uses the application context, so the toast does not depend on any activity still being
        // alive.
        Toast.makeText(app, "很抱歉，程序异常，即将退出！", Toast.LENGTH_LONG).show();
        return true;
    }
}
