/*
 * Installs itself as the process-wide default uncaught-exception handler and keeps the handler
 * that was there before. On a crash with a non-null throwable it waits three seconds on the
 * crashing thread and then kills the process. A null throwable goes to the earlier handler when
 * one exists. init must run before any crash so that the earlier handler and the context are set.
 * collectDeviceInfo fills the shared deviceInfo map with the app version and every readable field
 * declared on Build.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;

import com.dorvidex.olros.util.UtilTestLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.Thread.UncaughtExceptionHandler;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * @Function:     异常只在runtime时候产生  ，如果发现的是异常，则捕获此异常，做相应处理。
  */
//实现UncaughtExceptionHandler接口
public class CrashHandler implements UncaughtExceptionHandler {

    public static final String TAG = "CrashHandler";
    /**
     * Created when the class loads, so getInstance always returns this same object and never null.
     */
    public static CrashHandler instance = new CrashHandler();

    /**
     * Whatever default handler was installed before init ran; it stays null if there was none, or
     * if init was never called.
     */
    public UncaughtExceptionHandler defaultHandler;
    public Context context;
    //保存设备信息
    public Map<String, String> deviceInfo = new HashMap<String, String>();
    public DateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss SSS");

    public static CrashHandler getInstance() {
        return instance;
    }

    /**
     * 初始化
     *
     * @param context
     */
    public void init(Context context) {
        this.context = context;
        // The earlier handler must be read before this object replaces it. Reversing these two
        // lines would store this handler as its own fallback, so delegating to it would recurse.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    //这个是最关键的函数，当程序中有未被捕获的异常，系统将会自动调用uncaughtException方法
    //thread为出现未捕获异常的线程，ex为未捕获的异常，有了这个ex，我们就可以得到异常信息。
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // There are three cases. A non-null ex makes handleException return true, so the process
        // ends. A null ex with an earlier handler is passed on to that handler. A null ex with no
        // earlier handler also reaches the else branch and ends the process.
        if (!handleException(ex) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                // The pause blocks the crashing thread for 3000 ms before the kill; an interrupt
                // cuts it short and is only logged.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                UtilTestLog.getInstance().showLog(TAG, "error : " + e.getMessage());
            }
            android.os.Process.killProcess(android.os.Process.myPid());
            // Reached only if killProcess returns; it exits the VM with status 1.
            System.exit(1);
        }
    }

    //    自定义错误处理，异常为空时返回false
    private boolean handleException(Throwable ex) {
        // Returning false here is what lets uncaughtException pass a null throwable to the earlier
        // handler.
        if (ex == null) {
            return false;
        }
        // 启动一个带消息循环的线程
        new Thread() {
            @Override
            public void run() {
                // Looper.prepare must come before Looper.loop on a thread. loop then keeps this
                // new thread running and handling messages until its looper is quit.
                Looper.prepare();
                Looper.loop();
            }
        }.start();
        // True for any non-null throwable, whether or not the thread above has started yet.
        return true;
    }

    private String saveCrashLog(Throwable ex) {
        StringBuffer strBuff = new StringBuffer();
        for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
            strBuff.append(entry.getKey() + "=" + entry.getValue() + "\n");
        }

        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = writer.toString();
        strBuff.append(result);

        try {
            String fileName = dateFormatter.format(new Date()) + ".txt";
             if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String path = Environment.getExternalStorageDirectory().getPath() + File.separator + context.getPackageName() + File.separator;
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();// 创建文件夹
                }
                FileOutputStream fos = new FileOutputStream(path + fileName);
                fos.write(strBuff.toString().getBytes("UTF-8"));
                fos.close();
            }
            return fileName;
        } catch (Exception e) {
            UtilTestLog.getInstance().showLogError(TAG, "an error occured while writing file..." + e.getMessage());
        }
        return null;
    }

    /**
     * 收集设备参数信息
     *
     * @param ctx
     */
    public void collectDeviceInfo(Context ctx) {
        try {
            PackageManager pm = ctx.getPackageManager();
            // Throws NameNotFoundException only if the package lookup fails. In that case the
            // version entries are skipped, and the Build fields below are still collected.
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                // A missing versionName is stored as the four-letter text "null", and versionCode
                // is stored as a decimal string, so every map value is a non-null String.
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                deviceInfo.put("versionName", versionName);
                deviceInfo.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            UtilTestLog.getInstance().showLogDebug(TAG, "an error occured when collect package info" + e.getMessage());
        }
        // Reads each field declared on Build as a static value, keyed by field name. A later put
        // with the same key overwrites the earlier one.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                // A field whose value is null throws a NullPointerException at toString. The catch
                // below logs it and the loop moves on to the next field.
                deviceInfo.put(field.getName(), field.get(null).toString());
                UtilTestLog.getInstance().showLog(TAG,field.getName() + " : " + field.get(null));
            } catch (Exception e) {
                UtilTestLog.getInstance().showLogError(TAG,"an error occured when collect crash info" + e.getMessage());
            }
        }
    }
}
