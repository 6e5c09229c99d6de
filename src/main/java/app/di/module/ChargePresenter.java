/*
 * Drives the automatic recharge screen by gating recharge commands on connection and motion state,
 * keeping the latest battery message and showing two confirm dialogs built from one layout.
 * canRecharge is the shared gate for startRecharge, cancelRunningRecharge and toggleChildName, and
 * it reports each refusal through a different view callback. startRecharge stamps and blocks the
 * TargetPublishThrottle, and cancelRunningRecharge unblocks it after the throttle reports a run
 * timeout. EventBus handlers on the main thread store battery info and pass charge results and
 * power events to the view. The dialogs lower static AppConfig thresholds so a prompt does not
 * repeat at the same level.
 */
package app.di.module;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import app.config.AppConfig;
import app.data.FileLogger;
import app.model.ExpandableDataManager;
import app.model.Pose;
import app.robot.RobotManager;
import app.view.LocationView;
import cn.hzw.graffiti.R;

import com.dorvidex.olros.util.UtilTestLog;
import com.sellanor.library.db.entity.ChildEntity;
import com.sellanor.library.db.entity.ChildOnOffEntity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import robot.msg.BatteryInfoMsg;
import robot.msg.EmptyMsg;
import robot.msg.NullMsg;
import robot.msg.RobotChargeResultMsg;
import ui.dialogs.FormDialog;

/**
 * 自动充电进行presenter 出来
 */
public class ChargePresenter extends BasePresenter {
    public final Context context;
    public LocationView view;
    /**
     * Holds the latest battery message from onMessageEvent(BatteryInfoMsg). It is null until the
     * first message arrives, and checkRechargeOnResume does nothing while it is null.
     */
    public BatteryInfoMsg rechargeInfo;

    public ChargePresenter(LocationView view, Context context) {
        this.view = view;
        this.context = context;
    }

    /**
     * 是否显示充电提升dialog
     */
    public boolean dialogShowing = false;
    //子导航坐标name是否修改
    public boolean nameChanged = false;

    /**
     * Returns true only when the robot is connected, not emergency-stopped, and either running or
     * navigating. Each failing check calls its own view callback (showDialog, onDataLoaded,
     * onPause2), so callers only need to act on true.
     */
    private boolean canRecharge() {
        if (!RobotManager.getInstance().isConnected()) {
            view.showDialog();
            return false;
        }

        if (RobotManager.getInstance().isEmergencyStopped()) {
            view.onDataLoaded();
            return false;
        }

        if (RobotManager.getInstance().isRunning() || RobotManager.getInstance().isRobotNavigating()) {
            return true;
        }

        view.onPause2();
        return false;
    }

    /**
     * Cancels charging on the robot and then resets its charging state. Unlike
     * cancelRunningRecharge, it applies no gate and does not touch the throttle's blocked flag.
     */
    public void cancelRecharge() {
        UtilTestLog.getInstance().showLog(" 取消充电66666666。。。。 ","cancelRecharge");

        RobotManager.getInstance().cancelCharging();
        resetCharging();
    }

    public void toggleChildName() {
        //连上路由并且导航打开的情况下才能修改子导航坐标
        if (canRecharge()) {
            // nameChanged picks the direction, so each call that passes the gate flips between
            // showing and hiding the child name.
            if (nameChanged) {
                hideChildName();
            } else {
                showChildName();
            }
        }
    }

    public BatteryInfoMsg getRechargeInfo() {
        return rechargeInfo;
    }

    public boolean isDialogShowing() {
        return dialogShowing;
    }

    /**
     * 是否满电
     */
    public boolean isBatteryFull() {
        return RobotManager.getInstance().isBatteryFull();
    }

    public boolean isChargingPaused() {
        //充电禁止信息
        return RobotManager.getInstance().isChargingPaused();
    }

    public boolean isNameChanged() {
        return nameChanged;
    }

    /**
     * 判断是否插上充电器
     */
    public boolean isPluggedIn() {
        return RobotManager.getInstance().isPluggedIn();
    }

    /**
     * apply current pose as charging position
     */
    public void applyRechargeRecord() {
        // Pose readiness and the child map flag must both hold; otherwise nothing is stored and
        // the view is not updated.
        if (RobotManager.getInstance().isPoseReady() && ExpandableDataManager.getInstance(context).isChildMapEnabled()) {
            Pose charging = RobotManager.getInstance().getPose();
            if (charging == null) {
                return;
            }

            // The same x, y and yaw go to the robot and to the view, so the displayed coordinates
            // match the stored charging pose.
            RobotManager.getInstance().setChargingPose(charging.getX(),
                    charging.getY(),
                    charging.getYaw());

            view.setCoordinates(charging.getX(),
                    charging.getY(),
                    charging.getYaw());
        }
    }

    /**
     * 打开和关闭子导航
     */
    public void toggleChildOnOff() {
        if (!RobotManager.getInstance().isConnected()) {
            view.showDialog();
        } else {
            // Two switches are kept in step: the main child switch is flipped and the navigation
            // switch copies its new value. For example, off/off becomes on/on, and zoom follows
            // the same value.
            ChildOnOffEntity onOff = (ChildOnOffEntity) ExpandableDataManager.getInstance(context).getChildOnOff();
            ChildOnOffEntity navOnOff = (ChildOnOffEntity) ExpandableDataManager.getInstance(context).getChildNavOnOff();
            onOff.setOn(!onOff.isOn());
            navOnOff.setOn(onOff.isOn());
            view.setZoomEnabled(onOff.isOn());
        }
    }

    /**
     * 开始充电
     */
    public void startRecharge() {
        //连上路由并且导航打开的情况下才能充电
        if (canRecharge()) {
            // The throttle is stamped with the current time and blocked before the commands are
            // sent. cancelRunningRecharge clears this block only once the throttle reports a run
            // timeout.
            TargetPublishThrottle.getInstance().setLastRunTime(System.currentTimeMillis());
            TargetPublishThrottle.getInstance().setBlocked(true);

            RobotManager.getInstance().startRecharge();
            RobotManager.getInstance().refreshChargeState();
        }
    }

    /**
     * 关闭子充电坐标name
     */
    public void hideChildName() {
        // nameChanged is cleared before the branch, so this method always sets the name to the
        // Theme_AppCompat_Dialog string, and tracking is then turned off.
        nameChanged = false;
        ChildEntity child = ExpandableDataManager.getInstance(context).getChildEntity();
        if (nameChanged) {
            child.setName(context.getString(R.style.Theme_AppCompat_Dialog_Alert));
        } else {
            child.setName(context.getString(R.style.Theme_AppCompat_Dialog));
        }

        view.setTrackingEnabled(false);
    }


    /**
     * @param batteryInfoMsg 电量信息改变回掉
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BatteryInfoMsg batteryInfoMsg) {
        FileLogger.logError("rosEU", "batteryInfoMsg:" + batteryInfoMsg);
        // Only the latest message is kept. checkRechargeOnResume reads it later to decide whether
        // the recharge dialog appears.
        rechargeInfo = batteryInfoMsg;
    }

    /**
     * 重置子导航状态
     *
     * @param context 用于获取子导航开关
     */
    public void resetChildSwitches(Context context) {
        // Both child switches are forced off, and zoom is disabled from the navigation switch's
        // new value. The switches are looked up through the context parameter, not the field.
        ChildOnOffEntity navOnOff = (ChildOnOffEntity) ExpandableDataManager.getInstance(context).getChildNavOnOff();
        ChildOnOffEntity onOff = (ChildOnOffEntity) ExpandableDataManager.getInstance(context).getChildOnOff();
        navOnOff.setOn(false);
        onOff.setOn(false);
        view.setZoomEnabled(navOnOff.isOn());
    }

    /**
     * 检查是否充电对话框取消
     *
     * @param context 用于显示充电dialog
     */
    public void checkRechargeOnResume(Activity context) {
        if (rechargeInfo != null) {
            // The dialog shows only while the level is below the threshold kept in
            // AppConfig.rechargePromptLevel, which the cancel listener of the recharge dialog lowers.
            // Pausing closes any open dialog instead.
            if (rechargeInfo.getLevel() < AppConfig.rechargePromptLevel && !isChargingPaused()) {
                showRechargeDialog(context, rechargeInfo);
            } else if (isChargingPaused()) {
                cancelRechargeDialog();
            }

            // dialogShowing is cleared after every check that had battery info, whichever branch
            // ran.
            dialogShowing = false;
        }
    }

    /**
     * 连上路由并且导航打开，且充电已运行时取消充电
     */
    public void cancelRunningRecharge() {
        UtilTestLog.getInstance().showLog(" 取消充电11111111。。。。 ","cancelRecharge");
        // Charging is cancelled only when the gate passes and the throttle reports a run timeout,
        // and the throttle blocked by startRecharge is then unblocked. The charging state is not
        // reset here, unlike cancelRecharge.
        if (canRecharge() && TargetPublishThrottle.getInstance().isRunTimedOut()) {
            UtilTestLog.getInstance().showLog(" 取消充电222222。。。。 ","cancelRecharge");
            RobotManager.getInstance().cancelCharging();
            TargetPublishThrottle.getInstance().setBlocked(false);
        }
    }

    /**
     * 取消充电dialog
     */
    private void cancelRechargeDialog() {
        // Both null and isShowing are checked, so calling this before any dialog exists, or after
        // one has closed, does nothing.
        if (rechargeDialog != null && rechargeDialog.isShowing()) {
            rechargeDialog.cancel();
        }
    }

    /**
     * 取消低电量dialog（自动充电返回dialog）
     */
    private void cancelLowPowerDialog() {
        if (lowPowerDialog != null && lowPowerDialog.isShowing()) {
            lowPowerDialog.cancel();
        }
    }

    /**
     * reset charging state
     */
    private void resetCharging() {
        RobotManager.getInstance().resetCharging();
    }

    /**
     * 显示子坐标name
     */
    private void showChildName() {
        // nameChanged is set before the branch, so this method always chooses the
        // Theme_AppCompat_Dialog_Alert string, and the location is then made visible.
        nameChanged = true;
        ChildEntity child = ExpandableDataManager.getInstance(context).getChildEntity();
        if (nameChanged) {
            child.setName(context.getString(R.style.Theme_AppCompat_Dialog_Alert));
        } else {
            child.setName(context.getString(R.style.Theme_AppCompat_Dialog));
        }

        view.setLocationVisible(true);
    }

    /**
     * 让导航应用当前充电坐标
     *
     * @param x   充电坐标 x
     * @param y   充电坐标 y
     * @param yaw 充电坐标朝向
     */
    public boolean applyRechargeAt(double x, double y, double yaw) {
        // Returns true only when the pose is ready, the child name is shown and the child map is
        // enabled. In that case the pose is stored, the child name is hidden (clearing
        // nameChanged) and the view is updated. Every other case returns false and changes
        // nothing.
        if (!RobotManager.getInstance().isPoseReady()) {
            return false;
        }

        if (isNameChanged() && ExpandableDataManager.getInstance(context).isChildMapEnabled()) {
            RobotManager.getInstance().setChargingPose(x, y, yaw);
            hideChildName();

            view.setCoordinates(x, y, yaw);
            return true;
        }

        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EmptyMsg emptyMsg) {
        FileLogger.logError("rosEU", "powerDisConnectedMsg");

        view.onLocationUpdate();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RobotChargeResultMsg chargeResultMsg) {
        // A code of 0 shows the description as the address and resets charging. Any other code
        // shows it as the subtitle and leaves the charging state alone.
        if (chargeResultMsg.getCode() == 0) {
            view.setAddress(chargeResultMsg.getDescription());
            resetCharging();
        } else {
            view.setSubtitle(chargeResultMsg.getDescription());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NullMsg nullMsg) {
        FileLogger.logError("rosEU", "powerConnectedMsg");
        // On the message logged as power connected, charging is cancelled and reset before the
        // panel opens.
        RobotManager.getInstance().cancelCharging();
        resetCharging();
        view.onPanelOpen();
    }

    public FormDialog rechargeDialog;
    public FormDialog lowPowerDialog;

    /**
     * 显示充电提示dialog
     *
     * @param context        用于创建dialog
     * @param batteryInfoMsg 当前电量信息
     */
    public void showRechargeDialog(Activity context, BatteryInfoMsg batteryInfoMsg) {
        // A new dialog is built only when none is showing, so repeated calls while it is open keep
        // the first dialog and the battery message it captured.
        if (rechargeDialog == null || !rechargeDialog.isShowing()) {
            rechargeDialog = new FormDialog(context, R.layout.dialog_rechange);
            rechargeDialog.setCancelable(false);

            rechargeDialog.getSureView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The throttle must be idle to start recharging; otherwise the view is told
                    // the location is lost. Either way the dialog is then cancelled, which runs
                    // the cancel listener below.
                    if (TargetPublishThrottle.getInstance().isIdle()) {
                        startRecharge();
                    } else {
                        view.onLocationLost();
                    }

                    rechargeDialog.cancel();
                }
            });

            rechargeDialog.getDegreesView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rechargeDialog.cancel();
                }
            });

            // Every cancel, from either button or from cancelRechargeDialog, lowers the prompt
            // threshold to the multiple of five below the level. For example, level 23 gives 20
            // and level 20 gives 15, so checkRechargeOnResume waits until the level drops below
            // that value. Level 0 gives 0, because Java integer division truncates -1 / 5 to 0.
            rechargeDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (batteryInfoMsg.getLevel() % 5 == 0) {
                        AppConfig.rechargePromptLevel = (batteryInfoMsg.getLevel() - 1) / 5 * 5;
                    } else {
                        AppConfig.rechargePromptLevel = batteryInfoMsg.getLevel() / 5 * 5;
                    }
                }
            });

            rechargeDialog.show();
        }
    }

    /**
     * 显示即将进入充电dlg
     *
     * @param context 用于创建dialog
     */
    public void showLowPowerDialog(Activity context) {
        // The dialog shows only when mode lies in 0..lowPowerLevel and charging is not paused.
        // Outside that range an open dialog is closed only if charging is paused.
        if (TargetPublishThrottle.getInstance().getMode() >= 0 && !isChargingPaused() && TargetPublishThrottle.getInstance().getMode() <= AppConfig.lowPowerLevel) {
            if (lowPowerDialog == null || !lowPowerDialog.isShowing()) {
                lowPowerDialog = new FormDialog(context, R.layout.dialog_rechange);
                lowPowerDialog.setCancelable(false);

                lowPowerDialog.getSureView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TargetPublishThrottle.getInstance().isIdle()) {
                            startRecharge();
                        } else {
                            view.onLocationLost();
                        }

                        lowPowerDialog.cancel();
                    }
                });

                lowPowerDialog.getDegreesView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        lowPowerDialog.cancel();
                    }
                });

                // Cancelling this dialog only notifies the view; its threshold is lowered when the
                // dialog is shown, not when it is cancelled.
                lowPowerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        view.onPanelClose();
                    }
                });
                // lowPowerLevel drops to the multiple of five below the current mode before the
                // dialog is shown; for example, mode 15 gives 10 and mode 12 gives 10. The next
                // dialog then needs a mode at or below that value.
                if (TargetPublishThrottle.getInstance().getMode() % 5 == 0) {
                    AppConfig.lowPowerLevel = (TargetPublishThrottle.getInstance().getMode() - 1) / 5 * 5;
                } else {
                    AppConfig.lowPowerLevel = TargetPublishThrottle.getInstance().getMode() / 5 * 5;
                }

                lowPowerDialog.show();
            }
        } else {
            if (isChargingPaused()) {
                cancelLowPowerDialog();
            }
        }
    }

    public void onDestroy() {
    }

    @Override
    public BasePresenter getPresenter() {
        return this;
    }
}
