/*
 * Drives a map editor screen: it opens the map import and maximum speed dialogs, enters and leaves
 * a selection mode used to set the robot's initial pose, sends goals and targets through
 * RobotManager, and reacts to replies posted on EventBus. Import starts at onImportClick, which
 * opens showImportDialogV2 only for a connected, idle robot. Lookups go out through searchPath,
 * path-list messages refill the name suggestions, and the sure button saves the directory and name
 * and asks RobotManager to import. nameInput, suggestions, selecting and importDirectory are
 * shared by the dialogs and the event handlers, and goal and target sends are spaced by the
 * TargetPublishThrottle singleton.
 */
package app.di.module;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import app.config.AppConfig;
import app.core.RobotSettings;
import app.core.TimeUtils;
import app.data.FileLogger;
import app.data.InputValidator;
import app.data.PrefsHelper;
import app.model.ExpandableDataManager;
import app.model.Pose;
import app.robot.RobotConstants;
import app.robot.RobotManager;
import ui.dialogs.FormDialog;
import app.view.EditorView;

import cn.hzw.graffiti.R;

import com.sellanor.library.db.entity.ChildEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import robot.msg.DataWrapperMsg;
import robot.msg.NestedMsg;
import robot.msg.ResultWrapperMsg;
import robot.msg.TimedNestedMsg;
import robot.msg.TimerMsg;
import robot.msg.VoidMsg;

public class MapImportPresenter extends BasePresenter{

    public EditorView view;
    public Context context;

    /**
     * Name field of the import dialog that is open. It is set when a dialog is built and set to
     * null when that dialog is cancelled, so every later use checks for null first.
     */
    public AppCompatAutoCompleteTextView nameInput;
    /**
     * Rebuilt on each path-list message and bound to nameInput when that field still exists.
     */
    public ArrayAdapter suggestionAdapter;
    /**
     * Holds only the last path segment of each reported entry. It is created once and then cleared
     * and refilled in place, so the adapter and the view keep the same list object.
     */
    public List suggestions;
    /**
     * Adapter and view updates for suggestions are posted through this handler to the main thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public MapImportPresenter(EditorView view, Context context) {
        this.view = view;
        this.context = context;
    }

    /**
     * 导入地图信息界面
     */
    @SuppressLint("ResourceType")
    private void showImportDialog(final Activity activity) {
        view.onRestart2();
        final FormDialog dialog = new FormDialog(activity, com.sellanor.euler.R.layout.dialog_import_map);
        // Loaded here so that the NestedMsg handler can repeat the lookup for the saved directory
        // later.
        importDirectory = PrefsHelper.getString(activity.getApplication(), "sp_map_import_directory", "");//导入地图目录信息
        // prepare runs before the dialog shows, and the cancel listener runs reset. The degrees
        // button and a successful import both close through dialog.cancel, which reaches that
        // listener.
        RobotManager.getInstance().prepare();
        dialog.getTitleView().setText(activity.getString(R.style.TextAppearance_Design_Snackbar_Message));
        nameInput = dialog.getMapNameInput();
        nameInput.setText(PrefsHelper.getString(activity.getApplication(), "sp_map_import_name", ""));//导入地图名字
        nameInput.setHint(activity.getString(R.style.Base_Widget_AppCompat_Light_ActionBar_TabView));
        // A saved directory is prefilled; otherwise a default string resource fills the field.
        if (importDirectory != null && !importDirectory.equals("")) {
            dialog.getHorizontalInput().setText(importDirectory);
        } else {
            dialog.getHorizontalInput().setText(activity.getResources().getString(R.style.Base_Widget_AppCompat_Spinner));
        }
        dialog.getHorizontalInput().setHint(R.style.Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse);
        // Every change to the directory field sends its trimmed text to searchPath, so one lookup
        // is requested per edit.
        dialog.getHorizontalInput().addTextChangedListener(new SearchTextWatcher());   //导入目标地址

        // Giving the name field focus opens its drop-down at once, showing any suggestions already
        // bound.
        nameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View sender, boolean hasFocus) {
                AutoCompleteTextView input = ((AppCompatAutoCompleteTextView) sender);
                if (hasFocus) {
                    input.showDropDown();
                }
            }
        });

        dialog.getSureView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The import path is built from RobotSettings.mapDirectory, not from the directory
                // field; the field only feeds the lookups.
                String directory = RobotSettings.mapDirectory;
                // The directory must be non-empty and start with the separator string. When it
                // also ends with it, one character is removed so that directory + separator + name
                // joins without a doubled separator; for example, "<sep>maps<sep>" and name "a"
                // give "<sep>maps<sep>a".
                if (!TextUtils.isEmpty(directory) && directory.startsWith(activity.getString(R.style.Base_Widget_AppCompat_ActionBar))) {
                    if (directory.endsWith(context.getString(R.style.Base_Widget_AppCompat_ActionBar))) {
                        directory = directory.substring(0, directory.length() - 1);
                    }
                    String name = dialog.getMapNameInput().getText().toString().trim();    //地图名称
                    // An empty name reports through finishView and leaves the dialog open.
                    if(TextUtils.isEmpty(name)){            //地图名称为空
                        view.finishView();
                    }else {
                        // Both values are saved only for a valid import, so the next dialog opens
                        // prefilled with them.
                        PrefsHelper.putString(activity, "sp_map_import_directory", directory); //地图导入选择的地址
                        PrefsHelper.putString(activity, "sp_map_import_name", name);     //地图导入选中的数据项名称
                        //发送导入地图路径
                        RobotManager.getInstance().importMap(directory + context.getString(R.style.Base_Widget_AppCompat_ActionBar) + name);
                        // Cancelling runs the cancel listener below, which resets RobotManager and
                        // tells the view to retry.
                        dialog.cancel();
                    }
                } else {
                    // A missing or badly formed directory keeps the dialog open.
                    view.refreshView();
                }
            }
        });

        dialog.getDegreesView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Clearing the field keeps later lookups and suggestion replies from writing to a
                // closed dialog.
                nameInput = null;
                RobotManager.getInstance().reset();
                view.onRetry();
            }
        });
        dialog.show();
    }

    /**
     * Only onTextChanged acts, so each change, deletions included, triggers a lookup.
     */
    public class SearchTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            searchPath(s.toString().trim());
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    @SuppressLint("ResourceType")
    private void searchPath(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            if (keyword.endsWith(context.getString(R.style.Base_Widget_AppCompat_ActionBar))) {
                keyword = keyword.substring(0, keyword.length() - 1);
            }
            // After the dialog cancels nameInput is null, and only the lookup is sent.
            if (nameInput != null) {
                nameInput.showDropDown();
            }
            RobotManager.getMapList(keyword);
        }
    }

    @SuppressLint("ResourceType")
    private void showImportDialogV2(final Activity activity) {
        view.onRestart2();
        final FormDialog dialog = new FormDialog(activity, com.sellanor.euler.R.layout.dialog_import_map_2);
        importDirectory = PrefsHelper.getString(activity.getApplication(), "sp_map_import_directory", "");
        RobotManager.getInstance().prepare();
        dialog.getTitleView().setText(activity.getString(R.style.TextAppearance_Design_Snackbar_Message));
        nameInput = dialog.getMapNameInput();
        nameInput.setText(PrefsHelper.getString(activity.getApplication(), "sp_map_import_name", ""));
        nameInput.setHint(activity.getString(R.style.Base_Widget_AppCompat_Light_ActionBar_TabView));

        nameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View sender, boolean hasFocus) {
                AutoCompleteTextView input = ((AppCompatAutoCompleteTextView) sender);
                if (hasFocus) {
                    input.showDropDown();
                }
            }
        });

        dialog.getActionButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String directory = RobotSettings.mapDirectory;
                // Asks for the list under RobotSettings.mapDirectory with "/" appended; searchPath
                // may trim that last character again.
                searchPath(directory + "/");
            }
        });

        dialog.getSureView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String directory = RobotSettings.mapDirectory;
                if (!TextUtils.isEmpty(directory) && directory.startsWith(activity.getString(R.style.Base_Widget_AppCompat_ActionBar))) {
                    if (directory.endsWith(context.getString(R.style.Base_Widget_AppCompat_ActionBar))) {
                        directory = directory.substring(0, directory.length() - 1);
                    }
                    String name = dialog.getMapNameInput().getText().toString().trim();
                    if(TextUtils.isEmpty(name)){
                        view.finishView();
                    }else {
                        PrefsHelper.putString(activity, "sp_map_import_directory", directory);
                        PrefsHelper.putString(activity, "sp_map_import_name", name);
                        RobotManager.getInstance().importMap(directory + context.getString(R.style.Base_Widget_AppCompat_ActionBar) + name);
                        dialog.cancel();
                    }
                } else {
                    view.refreshView();
                }
            }
        });

        dialog.getDegreesView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                nameInput = null;
                RobotManager.getInstance().reset();
                view.onRetry();
            }
        });
        dialog.show();
    }

    /**
     * True between startSelection and stopSelection. sendPoseAndStop acts only while it is set,
     * and onTaskClick uses it to choose which of the two to call.
     */
    public boolean selecting = false;
    /**
     * Null until an import dialog has loaded it from preferences; searchPath ignores null.
     */
    public String importDirectory;

    /**
     * 设置最大导航速度参数并保存在本地
     */
    private void showMaxSpeedDialog(Activity activity) {
        // The first field is stored under maxRotSpeedKey and the second under maxVelSpeedKey, and
        // both are prefilled from preferences.
        final FormDialog dialog = new FormDialog(activity, com.sellanor.euler.R.layout.dialog_set_max_nav_speed);
        dialog.getUrlInput().setText(PrefsHelper.getString(activity, AppConfig.maxRotSpeedKey, ""));
        dialog.getImageInput().setText(PrefsHelper.getString(activity, AppConfig.maxVelSpeedKey, ""));
        dialog.getSureView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String currentSpeed = dialog.getUrlInput().getText().toString().trim();
                String maxSpeed = dialog.getImageInput().getText().toString().trim();
                // Blank fields fall back to 1.57 and 0.5 before validation, so submitting an empty
                // form sends setMaxSpeed(1.57, 0.5).
                if (TextUtils.isEmpty(currentSpeed)) {
                    currentSpeed = "1.57";
                }
                if (TextUtils.isEmpty(maxSpeed)) {
                    maxSpeed = "0.5";
                }
                // The fields are checked in order, and only the first invalid one is reported,
                // each through its own view callback.
                if (!InputValidator.isValid(currentSpeed)) {                 //传入的参数无效时提示
                    view.onDrawingChanged();
                } else if (!InputValidator.isValid(maxSpeed)) {
                    view.showSaveTip();
                } else {
                    // Values are stored back as String.valueOf of the parsed floats, so an entry
                    // of "0.50" is saved as "0.5".
                    float current = Float.valueOf(currentSpeed);
                    float max = Float.valueOf(maxSpeed);
                    RobotManager.getInstance().setMaxSpeed(current, max);
                    PrefsHelper.putString(activity.getApplication(), AppConfig.maxRotSpeedKey, String.valueOf(current));
                    PrefsHelper.putString(activity.getApplication(), AppConfig.maxVelSpeedKey, String.valueOf(max));
                    // The dialog closes only after a successful send; on invalid input it stays
                    // open.
                    dialog.cancel();
                }
            }
        });

        dialog.getDegreesView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * 当前是否处于选择状态
     */
    public boolean isSelecting() {
        return selecting;
    }


    @Override
    public BasePresenter getPresenter() {
        return this;
    }

    @SuppressLint("ResourceType")
    private void startSelection() {
        // Set first, so the branch below gives the sensor child the selecting label and the save
        // button is enabled.
        selecting = true;
        if (RobotManager.getInstance().isPoseReady()) {
            // View errors are printed and ignored, so the label and save state still update.
            try {
                view.configureView();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ChildEntity entity = ExpandableDataManager.get(context).getSensorChild();
        if (selecting) {
            entity.setName(context.getString(R.style.Theme_AppCompat_DayNight_NoActionBar));
        } else {
            entity.setName(context.getString(R.style.Theme_AppCompat_DayNight_DialogWhenLarge));
        }
        view.setSaveEnabled(selecting);
    }

    /**
     * 结束选择状态
     */
    public void stopSelection() {
        // Cleared first, so the sensor child gets the non-selecting label before editing is
        // enabled again.
        selecting = false;
        if (RobotManager.getInstance().isPoseReady()) {
            try {
                view.onBackPressed2();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ChildEntity entity = ExpandableDataManager.get(context).getSensorChild();
        if (selecting) {
            entity.setName(context.getString(R.style.Theme_AppCompat_DayNight_NoActionBar));
        } else {
            entity.setName(context.getString(R.style.Theme_AppCompat_DayNight_DialogWhenLarge));
        }
        view.enableEditing();
    }

    /**
     * 导入地图
     */
    public void onImportClick(final Activity activity) {
        // Checks run in order: connection, emergency stop, then idleness. A busy robot gets
        // onMapImporting if a map is loaded and onImportUnavailable if not. Only a connected,
        // unstopped, idle robot reaches the dialog.
        if (!RobotManager.getInstance().isConnected()) {
            view.showDialog();
        } else if (RobotManager.getInstance().isEmergencyStopped()) {
            view.onDataLoaded();
        } else if (!RobotManager.getInstance().isRobotIdle()) {
            if (RobotManager.getInstance().isRobotMapLoaded()) {
                view.onMapImporting();
            } else {
                view.onImportUnavailable();
            }
        } else {
            showImportDialogV2(activity);
        }
    }

    /**
     * 切换开始及结束选择状态
     */
    public void onTaskClick(){
        try {
            if (!RobotManager.getInstance().isConnected()) {
                view.showDialog();
                return;
            }

            // Selection mode cannot be entered or left until a pose is ready.
            if (!RobotManager.getInstance().isPoseReady()) {
                view.onSaveFailed();
                return;
            }

            if (selecting) {
                stopSelection();
            } else {
                startSelection();
                // After entering selection, a robot that is not running also makes the view show
                // progress.
                if (!RobotManager.getInstance().isRunning()) {
                    view.showProgress();
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发布位姿点信息
     * @param newX
     * @param newY
     * @param newTheta
     */
    public void sendPose(double newX,double newY,double newTheta ){
        // A set ready flag suppresses the goal entirely.
        if (TargetPublishThrottle.getInstance().isReady()) {
            return;
        }
        // Without a loaded map, the view only gets hideKeyboard.
        if (!RobotManager.getInstance().isRobotMapLoaded()) {            //地图没有加载完成
            view.hideKeyboard();
        } else {
            // shouldPublishTarget runs before isIdle and records the publish time whenever it
            // returns true. A pass taken while the data manager is not idle therefore still starts
            // a new interval without sending a goal.
            boolean isIdle = TargetPublishThrottle.getInstance().shouldPublishTarget() && ExpandableDataManager.get(context).isIdle();
            if (isIdle) {
                try {
                    RobotManager.getInstance().sendGoalWithYaw(newX, newY, newTheta);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 更新当前的坐标位置并发布
     * @param newX
     * @param newY
     */
    public void publishPosition(double newX,double newY){
        if (RobotManager.getInstance().isRobotMapLoaded()) {
            // The stored pose's x and y are updated whenever a map is loaded, even when no target
            // is sent; its heading is untouched.
            Pose pose = ExpandableDataManager.get(context).getPose();
            pose.setX(newX);
            pose.setY(newY);
            // The target goes out only when the data manager is idle, and publishTarget then
            // applies the throttle.
            if (ExpandableDataManager.get(context).isIdle()) {
                publishTarget(newX, newY);
            }
        } else {
            view.hideKeyboard();
        }
    }

    /**
     * 发布目标位置信息
     * @param newX
     * @param newY
     */
    private void publishTarget(double newX,double newY){
        // A ready throttle here means publishing is suppressed.
        if (TargetPublishThrottle.getInstance().isReady()) {
            return;
        }
        // With the default 1000 ms interval, a call 400 ms after a send is dropped and a call 1200
        // ms after one is sent.
        boolean canSend = TargetPublishThrottle.getInstance().shouldPublishTarget();
        if (canSend) {
            FileLogger.logError("rosEU", "publishTargetPosition");
            try {
                // Exceptions are printed and the throttle stays stamped, so the next try must wait
                // a full interval.
                RobotManager.getInstance().publishTarget(newX, newY);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void resumeService() {
        RobotManager.getInstance().resume();
    }

    public void pauseService() {
        RobotManager.getInstance().pause();
    }

    public void cancelTask() {
        RobotManager.getInstance().cancelNavigation();
    }

    /**
     * stopNav is sent only to a connected, unstopped robot that is running; the other cases report
     * through the view.
     */
    public void onSwitchClick(){
        if (!RobotManager.getInstance().isConnected()) {
            view.showDialog();
        } else if (RobotManager.getInstance().isEmergencyStopped()) {
            view.onDataLoaded();
        }  else if (!RobotManager.getInstance().isRunning()) {
            view.onSaveFailed();
        } else {
            RobotManager.getInstance().stopNav();
        }
    }

    public void onMaxSpeedClick(Activity activity){
        if (!RobotManager.getInstance().isConnected()) {
            view.showDialog();
        }else {
            showMaxSpeedDialog(activity);
        }
    }

    public void onPrimaryClick(){
        if (!RobotManager.getInstance().isConnected()) {           //未连接
            view.showDialog();
        }else {
            // A running robot gets hideWarning instead of a second startNav.
            if (RobotManager.getInstance().isRunning()) {           //正在运行中
                view.hideWarning();
            } else {
                RobotManager.getInstance().startNav();            //启动任务
            }
        }
    }

    public boolean sendPoseAndStop(double newX,double newY,double newTheta ){
        if (RobotManager.getInstance().isRobotMapLoaded()) {
            // The initial pose is set only when a map is loaded, selection is active and the data
            // manager is idle, and setting it also leaves selection mode. False means nothing was
            // sent.
            if (isSelecting() && ExpandableDataManager.get(context).isIdle()) {
                RobotManager.getInstance().setInitPose(newX, newY, newTheta);
                stopSelection();
                return true;
            }
        }
        return false;
    }

    /**
     * 处理路径列表，更新名称提示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("ResourceType")
    public void onMessageEvent(TimerMsg message) {
        // Runs on the main thread, as the adapter that reads the list does; the list is rebuilt in
        // place, so the posted runnable reads the same list object.
        if (message==null || message.getData()==null) {
            return;
        }
        // Created on the first message and reused after that.
        if (suggestions == null) {
            suggestions = new ArrayList<>();
        } else {
            suggestions.clear();
        }
        List<String> directoryList = ((List<String>) message.getData());
        for (String path : directoryList) {
            // split takes a regular expression and drops trailing empty strings. So
            // "<sep>maps<sep>office" yields "office", "maps<sep>" yields "maps", and an entry
            // equal to the separator gives an empty array and is skipped.
            String[] parts = path.split(context.getString(R.style.Base_Widget_AppCompat_ActionBar));
            if (parts.length > 0) {
                String item = parts[parts.length - 1];
                suggestions.add(item);
            }
        }
        // The adapter swap is posted to a later turn of the main loop, so nameInput is checked
        // again inside the runnable in case the dialog was cancelled meanwhile.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (nameInput != null) {
                    // A new adapter is created for each message.
                    suggestionAdapter = new ArrayAdapter(context, android.R.layout.simple_dropdown_item_1line, suggestions);
                    nameInput.setAdapter(suggestionAdapter);
                }
                // The view gets the list even when no dialog is open.
                view.setItemsList(suggestions);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VoidMsg message) {
        // Any VoidMsg cancels navigation.
        cancelTask();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NestedMsg message) {
        if (message.getChild() != null) {
            // A successful child, or code 2, repeats the lookup for the saved directory. Any other
            // reply, or a missing child, is ignored.
            if (message.getChild().getSuccess() || message.getChild().getCode()== 2) {
                searchPath(importDirectory);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DataWrapperMsg message) {
        // A missing payload counts as failure.
        if (message.getPayload() != null && message.getPayload().getSuccess()) {
            view.lockEditing();
        } else {
            view.onBrushChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ResultWrapperMsg message) {
        if (message.getPayload() != null && message.getPayload().getSuccess()) {
            // Selection ends before the save dialog shows.
            stopSelection();
            view.showSaveDialog();
        } else {
            view.onFinishEdit();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TimedNestedMsg message) {
        // Only a connected status with a successful child loads the items from RobotManager. The
        // not-connected count, a missing child and a failed child all unlock editing.
        if (message.getCount()==RobotConstants.ERR_NOT_CONNECTED){
            view.unlockEditing();
        }else{
            if (message.getChild()==null){
                view.unlockEditing();
            }else if (message.getChild().getSuccess()){
                view.setItemsList(RobotManager.getInstance().getItems());
            }else {
                view.unlockEditing();
            }
        }
        // The logged duration is the current TimeUtils time minus the message timestamp, so both
        // must come from the same clock; for example, 12500 minus 10000 gives 2500.
        Long endTime = TimeUtils.getInstance().getCurrentTime();
        FileLogger.logDebug("","导入地图完成时间:  Status="+message.getCount()+
                "----Code="+message.getCode()+
                "---"+(message.getChild() != null && message.getChild().getSuccess())+
                "=================="+endTime+
                "||导入地图所用时间:"+(endTime-message.getTimestamp()));
    }

}
