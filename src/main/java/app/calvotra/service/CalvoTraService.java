/*
 * Runs a once-a-minute check, driven by the system time tick, that decides whether to start a
 * cruise. The receiver is registered in onCreate and removed in onDestroy. Each tick first checks
 * the robot connection and posts a reconnect message if it is down. It then tests work hours and
 * the interval since App.startTime, and posts a recharge-cancel command once goChargeTime has
 * passed intervalMinutes. Finally it sets App.isStartCalvoTra and broadcasts AppConfig's action
 * name when no cruise or multi-navigation run is flagged and the battery and status allow it.
 */
package app.calvotra.service;

import androidx.annotation.Nullable;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import app.robot.RobotManager;
import app.robot.navigation.NavStatusHolder;
import app.robot.navigation.NaviStatusController;
import app.robot.navigation.RobotStatusState;
import robot.msg.ConfigMsg;
import robot.msg.RechargeCommand;
import robot.result.RobotCurrentStatus;
import robot.result.RobotStatusResult;
import app.data.PrefsHelper;
import app.core.AppConfig;
import app.core.RobotSettings;
import app.core.TimeUtils;

import com.dorvidex.olros.util.UtilTestLog;
import com.sellanor.euler.App;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CalvoTraService extends Service {

    public IntentFilter receiverFilter = new IntentFilter();
    /**
     * Counts ticks in which the charger state equals modeRunning or modeCharging. It is reset to 0
     * only when this service starts a cruise, and it lasts only as long as this service instance.
     */
    public int goChargeTime = 0;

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
            // This is called before the action and switch checks, so a disconnected robot triggers
            // a reconnect post on every tick, even while cruising is switched off.
            boolean isConnected = checkNetwork();
            if (action.equals(Intent.ACTION_TIME_TICK) && RobotSettings.getInstance().cruiseEnabled && isConnected) {
                UtilTestLog.getInstance().showLog("时间广播 :", "service");
                // The current time and App.startTime are both formatted with this same pattern
                // before they are passed to TimeUtils.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss", Locale.getDefault());
                String currentTime = sdf.format(new Date());
                boolean timeInt = false;
                // When enabled is true, the work-hours check is skipped and timeInt is true;
                // otherwise the work-hours result decides.
                if (RobotSettings.getInstance().enabled) {
                    timeInt = RobotSettings.getInstance().enabled;
                } else {
                    timeInt = TimeUtils.getInstance().isWithinWorkHours(currentTime);
                }
                if (timeInt) {
                    if (App.startTime != null) {
                        boolean cruiseTimeInterval = TimeUtils.getInstance().isCruiseIntervalReached(currentTime, sdf.format(App.startTime));
                        UtilTestLog.getInstance().showLog("时间间隔未到 ，不可以执行4444=" + timeInt + "||" + cruiseTimeInterval + "||" + !App.isStartCalvoTra, "TimeBroadcast");
                        // The tick stops here only when the interval has not been reached and no
                        // cruise is flagged; with a cruise already running it continues, so the
                        // charge counter keeps moving.
                        if (!cruiseTimeInterval && !App.isStartCalvoTra) {
                            UtilTestLog.getInstance().showLog("时间间隔未到 ，不可以执行2222=" + timeInt + "||"
                                    + currentTime + "|| App.isStartCalvoTra=" + App.isStartCalvoTra + "|||mCruiseInterval="+ cruiseTimeInterval, "TimeBroadcast");
                            return;
                        }
                    } else {
                        UtilTestLog.getInstance().showLog(" 执行夜间巡航  ="+timeInt+"||"
                                + currentTime +App.isStartCalvoTra
                                + "||App.isStartMulNav=" + App.isStartMulNav
                                +"||App.isCalvoTraSwitch ="+RobotSettings.getInstance().cruiseEnabled
                                +"|="+ NavStatusHolder.getInstance().getCharger(), "TimeBroadcast");
                    }

                    // The test runs before this tick's increment, so with intervalMinutes 30 the
                    // cancel command is posted on each tick after the counter reaches 31, until a
                    // cruise start resets it.
                    if (goChargeTime>RobotSettings.getInstance().intervalMinutes ) {
                        RechargeCommand rechargeCommand = new RechargeCommand();
                        rechargeCommand.setType("2");
                        rechargeCommand.setContent("cancelRecharge");
                        rechargeCommand.setEnabled(false);
                        EventBus.getDefault().post(rechargeCommand);
                    }
                    // Only the running and charging modes advance the counter; any other charger
                    // state leaves it unchanged.
                    if (NavStatusHolder.getInstance().getCharger() == AppConfig.getInstance().modeRunning ||
                            NavStatusHolder.getInstance().getCharger() == AppConfig.getInstance().modeCharging) {
                        goChargeTime++;
                    }

                    // The cast assumes currentStatus is a RobotCurrentStatus, and a non-null one;
                    // otherwise the tick throws.
                    if (!App.isStartCalvoTra  && !App.isStartMulNav && RobotSettings.getInstance().cruiseEnabled && NavStatusHolder.getInstance().getBattery() > RobotSettings.getInstance().minCruiseBattery
                            && ((RobotCurrentStatus) RobotStatusState.getInstance().getValue()).code == 4) {
                        //只有 开关打开、时间到了、开始巡航、电量够、不在充电
                        App.isStartCalvoTra = true;
                        goChargeTime = 0;
                        Intent mintent = new Intent();
                        mintent.setAction(AppConfig.getInstance().actionName);
                        UtilTestLog.getInstance().showLog(" 执行夜间巡航   广播已经发出。。。。 ", "");
                        // The broadcast is implicit and carries only the action name from
                        // AppConfig, so whichever receivers registered for that action handle the
                        // actual start.
                        sendBroadcast(mintent);
                    }
                }
                if (NaviStatusController.getInstance().getValue() != null) {
                    UtilTestLog.getInstance().showLog("当前时间可以执行1`111？=" + timeInt + "||"
                            + currentTime + "|| App.isStartCalvoTra=" + App.isStartCalvoTra + "|||当前系统状态"
                            + ((RobotCurrentStatus) RobotStatusState.getInstance().getValue()).code
                            + "||当前导航状态" + ((RobotStatusResult) NaviStatusController.getInstance().getValue()).getStatus()
                            + "||充電狀態:" + NavStatusHolder.getInstance().isCharging()
                            + "||Charger_Num=" + NavStatusHolder.getInstance().getCharger()
                            + "||NavStatus=" + NavStatusHolder.getInstance().getNavStatus()
                            + "||電量:" + NavStatusHolder.getInstance().getBattery()
                            + "|||>>>label_gochargeTime=" + goChargeTime, "TimeBroadcast");
                }
            } else {
                UtilTestLog.getInstance().showLog("服务不能执行，开关=" + RobotSettings.getInstance().cruiseEnabled + "||NetState=" + isConnected, "TimeBroadcast");
            }
        }
    };
    /**
     * Returns the state read before any reconnect attempt, so the tick that posts the ConfigMsg
     * still sees false. The sp_url and sp_port preferences go into value and key respectively.
     */
    public boolean checkNetwork() {
        boolean isConnected = RobotManager.getInstance().isConnected();
        if (!isConnected) {
            UtilTestLog.getInstance().showLogDebug(">>>>>自动连接网络", CalvoTraService.class.getName() + " checkNet()");
            ConfigMsg configMsg = new ConfigMsg();
            configMsg.setValue(PrefsHelper.getString(this.getBaseContext(), "sp_url", ""));
            configMsg.setKey(PrefsHelper.getString(this.getBaseContext(), "sp_port", ""));
            configMsg.setEnabled(true);
            EventBus.getDefault().post(configMsg);
        }
        return isConnected;
    }
    /**
     * ACTION_TIME_TICK cannot be received through a manifest declaration, so the receiver must be
     * registered at runtime here.
     */
    private void registerTimeTickReceiver() { // ================>>> 注册 触发广播<<<================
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
