/*
 * Registers a minute-tick receiver for the service's lifetime and uses it to start a cruise at
 * most once while App.isStartCalvoTra stays true. On each tick with the cruise switch on, it
 * checks work hours through TimeUtils, then the interval since App.startTime. When neither a
 * cruise nor a multi-navigation run is flagged, it sets the flag and broadcasts the action name
 * held by AppConfig. Its state lives in the static App fields and the shared singletons, not in
 * the service.
 */
package app.calvotra.service;

import androidx.annotation.Nullable;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import app.core.AppConfig;
import app.core.RobotSettings;
import app.core.TimeUtils;

import com.dorvidex.olros.util.UtilTestLog;
import com.sellanor.euler.App;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Same tick logic as CalvoTraService without the network, battery, charging and recharge
 * checks.
 */
public class TimeTickService extends Service {

    /**
     * Gets its only action, ACTION_TIME_TICK, when the receiver is registered in onCreate.
     */
    public IntentFilter receiverFilter = new IntentFilter();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //注册时间广播
        registerTimeTickReceiver();
    }

    public BroadcastReceiver timeTickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_TIME_TICK) && RobotSettings.getInstance().cruiseEnabled) {
                UtilTestLog.getInstance().showLog("时间广播 :", "service");
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss", Locale.getDefault());
                String currentTime = sdf.format(new Date());
                // Unlike CalvoTraService, there is no RobotSettings.enabled override here; outside
                // work hours nothing is started.
                boolean timeInt = TimeUtils.getInstance().isWithinWorkHours(currentTime);
                if (timeInt) {
                    // With no App.startTime recorded, the interval check is skipped and a start
                    // can happen on this tick.
                    if (App.startTime != null) {
                        boolean cruiseTimeInterval = TimeUtils.getInstance().isCruiseIntervalReached(currentTime, sdf.format(App.startTime));
                        // Returns only when the interval is not yet reached and no cruise is
                        // flagged. Otherwise it falls through to the start check, which does
                        // nothing while isStartCalvoTra is true.
                        if (!cruiseTimeInterval && !App.isStartCalvoTra) {
                            UtilTestLog.getInstance().showLog("时间间隔未到 ，不可以执行2222=" + timeInt + "||"
                                    + currentTime + "|| App.isStartCalvoTra=" + App.isStartCalvoTra + "|||mCruiseInterval="+ cruiseTimeInterval, "TimeBroadcast");
                            return;
                        }
                    } else {
                        UtilTestLog.getInstance().showLog(" 执行夜间巡航  ="+timeInt+"||"
                                + currentTime , "TimeBroadcast");
                    }

                    // isStartCalvoTra is set before sending so later ticks do not send the action
                    // again while it stays true.
                    if (!App.isStartCalvoTra  && !App.isStartMulNav && RobotSettings.getInstance().cruiseEnabled) {
                        App.isStartCalvoTra = true;
                        Intent mintent = new Intent();
                        mintent.setAction(AppConfig.getInstance().actionName);
                        sendBroadcast(mintent);
                    }
                }
            } else {
                UtilTestLog.getInstance().showLog("服务不能执行，开关=" + RobotSettings.getInstance().cruiseEnabled, "TimeBroadcast");
            }
        }
    };

    /**
     * Registered at runtime because ACTION_TIME_TICK is not delivered to manifest-declared
     * receivers; onDestroy undoes the registration.
     */
    private void registerTimeTickReceiver() {
        receiverFilter.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(timeTickReceiver, receiverFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(timeTickReceiver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }
}
