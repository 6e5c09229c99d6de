/*
 * Handles connecting to the robot's master from a screen. It shows a dialog for the master URL and
 * port, stores valid input in preferences and posts it as a ConfigMsg, and reacts on the main
 * thread to ErrorMsg, ResultMsg and FlagMsg events by updating an ExceptionView. EventBus
 * registration happens in the BasePresenter constructor through getPresenter, so these handlers
 * receive events from construction until release. Connection state, reset and direct connect calls
 * go straight to the RobotManager singleton.
 */
package app.di.module;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import app.data.InputValidator;
import app.data.PrefsHelper;
import app.model.ExpandableDataManager;
import app.robot.RobotConstants;
import app.robot.RobotManager;
import app.view.ExceptionView;
import robot.msg.ConfigMsg;
import robot.msg.ErrorMsg;
import robot.msg.FlagMsg;
import robot.msg.NamePairMsg;
import robot.msg.ResultMsg;
import ui.dialogs.FormDialog;

import com.dorvidex.olros.util.UtilTestLog;
import com.sellanor.euler.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FloorPresenter extends BasePresenter {

    /**
     * The robot's default port; the port typed in the dialog is validated, then stored and posted.
     */
    public static final String DEFAULT_PORT = "8888";

    public ExceptionView view;
    public final Context context;

    public FloorPresenter(ExceptionView view, Context context) {
        this.view = view;
        this.context = context;
    }

    public void resetConnection() {
        RobotManager.getInstance().reset();
    }

    public boolean isConnected() {
        return RobotManager.getInstance().isConnected();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ErrorMsg message) {
        // Shows the exception carried by any ErrorMsg without filtering.
        view.showException(message.getException());
    }

    public void saveMasterUrl(Activity activity, String masterUrl, String port) {
        // Both values are stored before posting, so the next dialog can offer the saved URL.
        PrefsHelper.putString(activity, "sp_port", port);
        PrefsHelper.putString(activity, "sp_url", masterUrl);

        // The URL travels as the message value and the port as its key.
        ConfigMsg config = new ConfigMsg();
        config.setValue(masterUrl);
        config.setKey(port);
        EventBus.getDefault().post(config);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ResultMsg resultMsg) {
        // Any code other than ERR_ALREADY_CONNECTED shows the crash dialog, even when the message
        // is ready.
        if (resultMsg.getCode() == RobotConstants.ERR_ALREADY_CONNECTED) {
            view.dismissError();
        } else {
            view.showCrashDialog();
        }
        // Readiness is checked separately, so a ready result also posts a NamePairMsg after the
        // view update above.
        if (resultMsg.ready) {
            UtilTestLog.getInstance().showLogDebug(">>>>>自动连接网络成功", FloorPresenter.class.getName() + " onMessageEvent()");
            EventBus.getDefault().post(new NamePairMsg());
        }
    }

    public void onConnectClicked(Activity activity) {
        // An existing connection only clears the error; no dialog opens.
        if (!RobotManager.getInstance().isConnected()) {
            showMasterUrlDialog(activity);
        } else {
            view.dismissError();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FlagMsg flagMsg) {
        // On/off states are reset before the view offers a retry.
        ExpandableDataManager.from(context).resetOnOffStates();

        view.showRetry();
    }

    @SuppressLint("ResourceType")
    private void showMasterUrlDialog(Activity activity) {
        // A null activity skips the dialog and leaves the view's error as it is.
        if (activity != null) {
            view.clearError();

            final FormDialog dialog = new FormDialog(activity, R.layout.dialog_master_url);
            dialog.getTitleView().setText(activity.getString(cn.hzw.graffiti.R.style.Widget_AppCompat_ActivityChooserView));
            // The URL field starts from the saved "sp_url" value, falling back to a string
            // resource.
            dialog.getUrlInput().setText(PrefsHelper.getString(activity, "sp_url",
                    activity.getResources().getString(cn.hzw.graffiti.R.style.Base_Widget_AppCompat_Toolbar)));
            // The port field always starts at DEFAULT_PORT; the saved "sp_port" value is not read
            // here.
            dialog.getImageInput().setText(DEFAULT_PORT);
            dialog.getSureView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String masterUrl = dialog.getUrlInput().getText().toString();
                    String port = dialog.getImageInput().getText().toString();

                    // Checks run in order and stop at the first failure. A bad URL calls onFinish,
                    // and an empty or non-numeric port calls onTimeout, so "80a" passes the empty
                    // check and fails at isDigitsOnly.
                    boolean isValid = InputValidator.isValidUrl(masterUrl);
                    if (!isValid) {
                        view.onFinish();
                    } else if (TextUtils.isEmpty(port)) {
                        view.onTimeout();
                    } else if (!TextUtils.isDigitsOnly(port)) {
                        view.onTimeout();
                    } else {
                        saveMasterUrl(activity, masterUrl, port);

                        // cancel also triggers the cancel listener below, so onDialogCancelled
                        // runs after a successful save too.
                        dialog.cancel();
                    }
                }
            });
            dialog.getDegreesView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing this way goes through the same cancel listener.
                    dialog.cancel();
                }
            });
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    view.onDialogCancelled();
                }
            });
            dialog.show();
        }
    }

    /**
     * Passes the arguments straight to RobotManager without checks.
     */
    public void connect(String masterIp, int masterPort, boolean local) {
        RobotManager.getInstance().connect(masterIp, masterPort, local);
    }

    @Override
    public BasePresenter getPresenter() {
        // Returning this makes BasePresenter register this presenter's @Subscribe methods.
        return this;
    }
}
