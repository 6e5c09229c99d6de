/*
 * Drives a map drawing screen from RobotManager state and bitmap events. It starts mapping,
 * exports the current map bitmap into GraffitiParams for the drawing view, and asks through a
 * dialog where to save the map before ending or naming it. Each user action checks RobotManager
 * conditions in a fixed order and tells GraffitiView which one failed. Results come back on the
 * main thread as BitmapResultMsg, BitmapStatus and ImageResult events, which show, hide or clear
 * the drawing tools. EventBus registration happens in the BasePresenter constructor through
 * getPresenter.
 */
package app.di.module;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import app.core.RobotSettings;
import app.data.FieldHelper;
import app.data.ImageSaver;
import app.data.PrefsHelper;
import app.robot.RobotManager;
import app.view.GraffitiView;
import robot.msg.BitmapResultMsg;
import robot.msg.BitmapStatus;
import robot.msg.ImageResult;
import ui.dialogs.FormDialog;

import cn.hzw.graffiti.GraffitiParams;

import com.sellanor.euler.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Presenter for saving the map and exporting its image for drawing.
 */

public class GyroController extends BasePresenter {

    public GraffitiView view;

    public GyroController(GraffitiView view) {
        this.view = view;
    }

    /**
     * Checks run from connection to emergency stop to map readiness, and only the first failing
     * one is reported.
     */
    public void onActionClicked() {
        if (!RobotManager.getInstance().isConnected()) {
            view.showDisconnected();
        } else if (RobotManager.getInstance().isEmergencyStopped()) {
            view.showBusy();
        } else if (!RobotManager.getInstance().isMapReady()) {
            view.showNotReady();
        } else if (!RobotManager.getInstance().isRobotMapping()) {
            // When the map is ready but mapping is not running, this starts it; once mapping is
            // running, the same action undoes instead.
            RobotManager.getInstance().startMapping();
        } else {
            view.undo();
        }
    }

    public void exportImage(Activity activity, Bitmap bitmap) {
        // A missing map is reported before an unready one.
        if (!RobotManager.getInstance().hasMap()) {
            view.showNoImage();
        } else if (!RobotManager.getInstance().isMapReady()) {
            view.showNotReady();
        } else {
            String dst = "";
            // Any exception while saving is ignored, so the path stays the empty string set above
            // and the params are still applied.
            try {
                dst = ImageSaver.saveBitmap(activity, bitmap, "temp.png", false);
            } catch (Exception ignored) {
            }
            GraffitiParams params = new GraffitiParams();
            // The saved file serves as both the image to draw on and the save target, with a paint
            // size of 3.
            params.mImagePath = dst;
            params.mPaintSize = 3;
            params.mSavePath = dst;
            view.setGraffitiParams(params);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BitmapResultMsg message) {
        // The success and done flags pass straight through to decide tool visibility.
        view.setToolsVisible(message.isSuccess(), message.isDone());
    }

    /**
     * A ready map asks for a save location, and a map that is not ready redoes the drawing step
     * instead.
     */
    public void onSaveRequested(Activity activity, boolean fromDrawer) {
        // Connection and emergency stop are checked before map readiness, matching
        // onActionClicked.
        if (!RobotManager.getInstance().isConnected()) {
            view.showDisconnected();
        } else if (RobotManager.getInstance().isEmergencyStopped()) {
            view.showBusy();
        } else if (RobotManager.getInstance().isMapReady()) {
            showSaveDialog(activity, fromDrawer);
        } else {
            view.redo();
        }
    }

    @SuppressLint("ResourceType")
    private void showSaveDialog(Activity activity, boolean isDrawer) {
        FormDialog dialog = new FormDialog(activity, R.layout.dialog_save_filename);
        dialog.getTitleView().setText(activity.getString(cn.hzw.graffiti.R.style.Platform_Widget_AppCompat_Spinner));
        // The directory field starts from the saved directory, or from RobotSettings.mapDirectory
        // with "/" appended. The name field starts from the saved name, or "map_1".
        dialog.getHorizontalInput().setText(PrefsHelper.getString(activity,
                "sp_map_save_directory", RobotSettings.mapDirectory + "/"));
        dialog.getHorizontalInput().setHint(cn.hzw.graffiti.R.style.Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse);
        dialog.getIconInput().setText(PrefsHelper.getString(activity, "sp_map_save_name", "map_1"));
        dialog.getIconInput().setHint(cn.hzw.graffiti.R.style.Base_Widget_AppCompat_Light_ActionBar_TabView);
        // FieldHelper is attached to both inputs before the listeners are set.
        FieldHelper.attach(dialog.getHorizontalInput());
        FieldHelper.attach(dialog.getIconInput());
        dialog.getSureView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String directory = dialog.getHorizontalInput().getText().toString();
                String filename = dialog.getIconInput().getText().toString();
                // An empty directory, or one that does not start with the separator resource
                // string, is rejected with showEmptyName.
                if (TextUtils.isEmpty(directory) || !directory.startsWith(activity.getString(cn.hzw.graffiti.R.style.Base_Widget_AppCompat_ActionBar))) {
                    view.showEmptyName();
                } else {
                    // When the directory is longer than one character and ends with the separator
                    // string, its last character is dropped, so the join below does not repeat the
                    // separator.
                    if (directory.length() > 1 && directory.endsWith(activity.getString(cn.hzw.graffiti.R.style.Base_Widget_AppCompat_ActionBar))) {
                        directory = directory.substring(0, directory.length() - 1);
                    }
                    if (TextUtils.isEmpty(filename)) {
                        view.showEmptyName();
                    } else {
                        // The trimmed directory and the name are stored before saving, so the next
                        // dialog starts from them.
                        PrefsHelper.putString(activity, "sp_map_save_directory", directory);
                        PrefsHelper.putString(activity, "sp_map_save_name", filename);
                        // From the drawer the joined path only names the map data; otherwise the
                        // map is ended with isBackup true and that path.
                        if (isDrawer) {
                            setMapName(directory + activity.getString(cn.hzw.graffiti.R.style.Base_Widget_AppCompat_ActionBar) + filename);
                        } else {
                            saveMap(true, directory + activity.getString(cn.hzw.graffiti.R.style.Base_Widget_AppCompat_ActionBar) + filename);
                        }
                        dialog.cancel();
                    }
                }
            }
        });
        dialog.getDegreesView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside the drawer, dismissing still ends the map, with isBackup false and no
                // file name; from the drawer it only closes the dialog.
                if (!isDrawer) {
                    saveMap(false, null);
                }
                dialog.cancel();
            }
        });
        dialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BitmapStatus success) {
        // A successful status hides the tools, and a failed one clears the drawing.
        if (success.isSuccess()) {
            view.hideTools();
        } else {
            view.clearDrawing();
        }
    }

    public void onMapOpenRequested(Activity activity) {
        if (!RobotManager.getInstance().isConnected()) {
            view.showDisconnected();
        } else if (RobotManager.getInstance().isMapStarted()) {
            onSaveRequested(activity, false);
        } else {
            view.showTools();
        }
    }

    private void setMapName(String filename) {
        RobotManager.getInstance().saveMapData(filename);
    }

    private void saveMap(boolean isBackup, String filename) {
        RobotManager.getInstance().endMap(isBackup, filename);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ImageResult result) {
        // A null or failed result saves the drawing; a success makes the view editable only while
        // the robot is mapping.
        if (result == null || !result.isSuccess()) {
            view.saveDrawing();
        } else {
            view.setEditable(RobotManager.getInstance().isRobotMapping());
        }
    }

    @Override
    public void release() {
        // stub
    }

    @Override
    public BasePresenter getPresenter() {
        // Returning this makes BasePresenter register this controller's @Subscribe methods.
        return this;
    }
}
