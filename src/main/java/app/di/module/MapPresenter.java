/*
 * Drives the map save, import, rename, delete and point-upload flows. Public methods and dialog
 * confirm handlers check the robot connection and send RobotManager requests, and the @Subscribe
 * handlers react to event messages by updating the ExportView. A save through the save dialogs
 * that set it is a chain tracked in the static mapState: confirm sets STATE_SAVED and calls
 * saveMapPng, the next map image received while the map is ready moves it to STATE_IMPORTING and
 * sends savePath, and a GridMsg with row 0 sets STATE_LOADED. fileNames holds the last listing and
 * is edited in place by delete and rename replies, using indices recorded before each request.
 * Paths are joined and split with the string read from R.style.Base_Widget_AppCompat_ActionBar as
 * separator.
 */
package app.di.module;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.RequiresApi;

import app.core.RobotSettings;
import app.data.PrefsHelper;
import app.data.FieldHelper;
import app.robot.RobotConstants;
import app.robot.RobotManager;
import app.view.ExportView;

import app.data.TaskRunner;
import cn.hzw.graffiti.GraffitiPath;

import cn.hzw.graffiti.R;

import com.dorvidex.olros.data.bean.request.map.MapPointInfo;

import robot.msg.GridMsg;
import robot.msg.ImageMsg;
import robot.msg.NavMsg;
import robot.msg.NestedMsg;
import robot.msg.PositionMsg;
import robot.msg.StatusMsg;
import robot.msg.TimerMsg;
import ui.dialogs.FormDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Presenter for the map export and import screens. It relays robot events to an ExportView and
 * turns dialog input into RobotManager calls. The event handlers run on the main thread.
 */
public class MapPresenter extends BasePresenter {
    /**
     * Values of mapState; each one set here is also passed to the view through setDuration.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_SAVED = 1;
    public static final int STATE_IMPORTING = 3;

    public static final int STATE_CONFIRMED = 2;
    public static final int STATE_LOADED = 4;
    /**
     * Static, so every MapPresenter instance reads and writes the same save stage.
     */
    public static int mapState = 0;
    /**
     * Directory of the current listing, with one trailing separator removed when it comes from the
     * import flows; joined with name for load, delete and rename paths.
     */
    public String directory;
    public String name = "";
    public ExportView view;
    /**
     * Set from TaskRunner threads by showPointsSaveDialog and rebuildPointInfos.
     */
    public ArrayList<MapPointInfo> mapPoints;
    public String savePath;
    /**
     * Position of the entry being deleted, stored by sendSelection so the NavMsg handler can drop
     * that entry from fileNames.
     */
    public int pointIndex;
    /**
     * Bare file names of the last listing, in listing order; null until the first TimerMsg listing
     * with count 0 arrives.
     */
    public ArrayList<String> fileNames;
    /**
     * pendingName and pendingIndex describe a rename in flight and are set just before renameMap
     * so the PositionMsg handler can replace the right entry.
     */
    public String pendingName;
    public int pendingIndex;
    /**
     * Resolved once in the constructor; colorToType compares path colors to them by exact int
     * value.
     */
    public int darkColor, unknownColor, lightTextColor;
    public final Context context;
    /**
     * Lets code running on TaskRunner threads, such as uploadPoints, reach the view on the main
     * thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Context.getColor(int) needs API 23, hence the requirement; only the application context is
     * kept, while the three colors are read through the passed context first.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @SuppressLint("ResourceType")
    public MapPresenter(ExportView view, Context context) {
        this.view = view;
        this.context = context.getApplicationContext();
        darkColor = context.getColor(R.color.common_bg_dark);
        unknownColor = context.getColor(R.color.colorUnknow);
        lightTextColor = context.getColor(R.color.common_tv_light);
    }

    @Override
    public BasePresenter getPresenter() {
        return this;
    }


    /**
     * Uses pointIndex, which sendSelection records before deleteMap: index 0 removes that entry
     * and reports the index to the view, a negative index shows the label as a tip, and a positive
     * one is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NavMsg nm) {
        if (nm != null) {
            if (nm.getIndex() == 0) {
                if (fileNames != null) {
                    // remove(int) removes by position, not by value, so pointIndex must be a valid
                    // position in the current list.
                    fileNames.remove(pointIndex);
                }
                view.setProgressValue(pointIndex);
            } else if (nm.getIndex() < 0) {
                view.showTip(nm.getLabel());
            }
        }
    }

    /**
     * x of 0 completes the rename recorded in pendingIndex and pendingName, a negative x passes
     * the label to setFileName, and a positive x is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PositionMsg pm) {
        if (pm != null) {
            if (pm.getX() == 0) {
                if (fileNames != null) {
                    // Remove then insert at the same index replaces the entry in place, keeping
                    // order; for example [a, b, c] with pendingIndex 1 and pendingName x becomes
                    // [a, x, c].
                    fileNames.remove(pendingIndex);
                    fileNames.add(pendingIndex, pendingName);
                }
                // name still holds the old map name here, since the rename flow never updates it.
                view.showResult(name, pendingName, pendingIndex);
            } else if (pm.getX() < 0) {
                view.setFileName(pm.getLabel());
            }
        }
    }

    /**
     * Row 0 is the last step of the save chain and marks the map loaded; a negative row ends the
     * export on the view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GridMsg gm) {
        if (gm != null) {
            if (gm.getRow() == 0) {
                mapState = STATE_LOADED;
                view.setDuration(STATE_LOADED);
            } else if (gm.getRow() < 0) {
                view.onExportEnd();
            }
        }
    }

    /**
     * Both error codes open the view's dialog; otherwise nothing happens unless RobotManager
     * reports the map ready.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ImageMsg im) {
        if (im.getCode() == RobotConstants.ERR_NOT_CONNECTED) {
            view.showDialog();
        } else if (im.getCode() == RobotConstants.ERR_NULL_MAP) {
            view.showDialog();
        } else if (RobotManager.getInstance().isMapReady()) {
            // Moving to STATE_IMPORTING before sending means only the first ready image after a
            // save sends savePath; later images just refresh the preview.
            if (mapState == STATE_SAVED) {
                mapState = STATE_IMPORTING;
                view.setDuration(STATE_IMPORTING);
                sendFileName(savePath);
            }
            // Precondition: the data of a non-error ImageMsg must be an ImageMsg.MapImage for this
            // cast.
            view.showPreview(((ImageMsg.MapImage) im.getData()).getBitmap());
        }
    }

    /**
     * Level 0 shows a tip built from the current name and the message timeout, a negative level
     * passes its text to setPath, and a positive level is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StatusMsg sm) {
        if (sm != null) {
            if (sm.getLevel() == 0) {
                view.showTipWithDuration(name, sm.getTimeout());
            } else if (sm.getLevel() < 0) {
                view.setPath(sm.getText());
            }
        }
    }

    /**
     * With no child the export starts on the view; a child that succeeded or carries code 2 makes
     * the presenter request the listing for the current directory again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NestedMsg nm) {
        if (nm.getChild() == null) {
            view.onExportStart();
        } else {
            if (nm.getChild().getSuccess() || nm.getChild().getCode() == 2) {
                setServiceDirectory(directory, context);
            }
        }
    }

    // Maps a path color to its point type, -1 when the color is not known.
    private int colorToType(int color) {
        // For example a path drawn in the common_tv_light color gives 1, and any color outside the
        // three known ones gives -1.
        int type = -1;
        if (color == lightTextColor) {
            type = 1;
        } else if (color == unknownColor) {
            type = 3;
        } else if (color == darkColor) {
            type = 2;
        }
        return type;
    }

    /**
     * A negative count sets the title from the label, count 0 rebuilds fileNames from the path
     * list in the data, and a positive count is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TimerMsg data) {
        if (data == null || data.getData() == null) {
            return;
        }
        if (data.getCount() < 0) {
            view.setTitle(data.getLabel());
        } else if (data.getCount() == 0) {

            // The list is cleared before the empty check, so an empty listing leaves fileNames
            // empty without calling showList.
            if (fileNames == null) {
                fileNames = new ArrayList<>();
            } else {
                fileNames.clear();
            }
            // Unchecked cast; the data of a count-0 message must be a List of String paths.
            List<String> paths = (List<String>) data.getData();
            if (paths != null) {
                if (paths.size() == 0) {
                    return;
                }
                for (String path : paths) {
                    // String.split treats the separator as a regular expression; the last piece is
                    // the bare name, so dir, separator, map_1 gives map_1, and trailing empty
                    // pieces are dropped by split.
                    String[] strings = path.split(context.getString(R.style.Base_Widget_AppCompat_ActionBar));
                    if (strings.length > 0) {
                        fileNames.add(strings[strings.length - 1]);
                    }
                }
                // The local directory hides the field; it is the directory last stored by the
                // import flows, or a fixed default label when none is stored.
                String directory = PrefsHelper.getString(context, "sp_map_import_directory", "选择目录");
                view.showList(fileNames, directory);
            }
        }
    }

    /**
     * The same connection guard, showing the view's dialog when disconnected, comes before most
     * robot requests in this class.
     */
    public void reload() {
        if (!RobotManager.getInstance().isConnected()) {
            view.showDialog();
        } else {
            RobotManager.getInstance().startMapFetch();
        }
    }

    public void setDirectory(String dir) {
        directory = dir;
    }

    public String getDirectory() {
        return directory;
    }

    public void setName(String n) {
        name = n;
    }

    public String getName() {
        return name;
    }

    /**
     * The first argument is the old full path and the second the new one, as showRenameDialog
     * passes them.
     */
    private void sendSaveToService(String name, String path) {
        if (!RobotManager.getInstance().isConnected()) {
            view.showDialog();
        } else {
            RobotManager.getInstance().renameMap(name, path);
        }
    }

    /**
     * Loads the map at directory, separator, name with the given type; the request matches
     * sendSelectionWithType.
     */
    @SuppressLint("ResourceType")
    public void sendSaveWithType(int type) {
        if (!RobotManager.getInstance().isConnected()) {
            view.showDialog();
        } else {
            RobotManager.getInstance().loadMap(directory + context.getString(R.style.Base_Widget_AppCompat_ActionBar) + name, type);
        }
    }

    /**
     * Requests the listing for a directory with one trailing separator removed, so dir plus
     * separator becomes dir; an empty or null directory sends nothing.
     */
    @SuppressLint("ResourceType")
    public void setServiceDirectory(String directory, Context context) {
        if (!RobotManager.getInstance().isConnected()) {
            view.showDialog();
        } else {
            if (!TextUtils.isEmpty(directory)) {

                RobotManager.getMapList(directory.endsWith(context.getString(R.style.Base_Widget_AppCompat_ActionBar)) ? directory.substring(0,
                        directory.length() - 1) : directory);
            }
        }
    }


    /**
     * Returns the live list, not a copy, and null before the first listing.
     */
    public List getFileNames() {
        return fileNames;
    }

    /**
     * Converts every point's px/py in place before uploading. The caller's list is changed, so
     * uploading the same list twice converts it twice. Nothing is converted or sent while
     * disconnected; the view is then told on the main thread, as this runs on background tasks.
     */
    public void uploadPoints(List<MapPointInfo> list) {
        if (!RobotManager.getInstance().isConnected()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    view.showDialog();
                }
            });
        } else {
            for (MapPointInfo item : list) {
                // The first two elements of the returned array replace px and py in that order.
                double[] latlng = RobotManager.getInstance().pixToWorld(item.getPx(), item.getPy
                        ());
                item.setPx(latlng[0]);
                item.setPy(latlng[1]);
            }
            // Sent only after every point in the list is converted.
            RobotManager.getInstance().uploadPoints(list);
        }
    }

    /**
     * progress is stored in pointIndex only when connected, before deleteMap, so the NavMsg reply
     * removes that entry.
     */
    @SuppressLint("ResourceType")
    public void sendSelection(int progress) {
        if (!RobotManager.getInstance().isConnected()) {
            view.showDialog();
        } else {
            this.pointIndex = progress;
            RobotManager.getInstance().deleteMap(directory + context.getString(R.style.Base_Widget_AppCompat_ActionBar) + name);
        }
    }

    /**
     * Also the step of the save chain that the ImageMsg handler calls with savePath.
     */
    public void sendFileName(String filename) {
        if (!RobotManager.getInstance().isConnected()) {
            view.showDialog();
        } else {
            RobotManager.getInstance().saveMapChanges(filename);
        }
    }

    @SuppressLint("ResourceType")
    public void sendSelectionWithType(int type) {
        if (!RobotManager.getInstance().isConnected()) {
            view.showDialog();
        } else {
            RobotManager.getInstance().loadMap(directory + context.getString(R.style.Base_Widget_AppCompat_ActionBar) + name, type);
        }
    }

    /**
     * Opens the Activity-only save dialog, which sends savePath without touching mapState, unlike
     * the overload taking paths.
     */
    public void showSaveDialogPublic(Activity activity) {
        showSaveDialog(activity);
    }

    public void stopService() {
        RobotManager.getInstance().stopManagingMap();
    }

    public void refresh() {
        if (!RobotManager.getInstance().isConnected()) {
            view.showDialog();
        } else {
            RobotManager.getInstance().startMapManagement();
        }
    }

    public void showImportDialogPublic(Activity activity) {
        showImportDialog(activity);
    }


    /**
     * Confirm accepts only text starting with the separator, removes one trailing separator,
     * stores the result in directory and preferences and requests its listing; other input
     * refreshes the view and keeps the dialog open.
     */
    @SuppressLint("ResourceType")
    private void showImportDialog(Activity activity) {
        view.onRestart2();
        final FormDialog dialog = new FormDialog(activity, com.sellanor.euler.R.layout.dialog_select_direction);
        final String directory = PrefsHelper.getString(activity.getApplication(),
                "sp_map_import_directory", "");
        // The title, hint and separator strings here are read from the style resource ids as they
        // stand.
        dialog.getTitleView().setText(activity.getString(R.style.Base_Widget_AppCompat_ActionBar_TabView));
        dialog.getHorizontalInput().setText(directory);
        dialog.getHorizontalInput().setHint(R.style.Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse);
        dialog.getSureView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String directory = dialog.getHorizontalInput().getText().toString().trim();
                if (!TextUtils.isEmpty(directory) && directory.startsWith(activity.getString(R.style.Base_Widget_AppCompat_ActionBar))) {

                    if (directory.endsWith(activity.getString(R.style.Base_Widget_AppCompat_ActionBar))) {
                        directory = directory.substring(0, directory.length() - 1);
                    }
                    MapPresenter.this.setDirectory(directory);
                    PrefsHelper.putString(activity, "sp_map_import_directory", directory);
                    setServiceDirectory(directory, activity);
                    // cancel(), not dismiss(), so the cancel listener's onRetry also runs after a
                    // successful confirm.
                    dialog.cancel();
                } else {
                    MapPresenter.this.view.refreshView();
                }
            }
        });

        dialog.getDegreesView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // Here view is the presenter's ExportView field; in the click listeners a
                // parameter named view shadows it, hence MapPresenter.this.view there.
                view.onRetry();
            }
        });
        dialog.show();
    }

    /**
     * Prefilled with the current name; empty input hides progress and keeps the dialog open, while
     * a name already in fileNames dismisses the view's dialog and sends nothing.
     */
    @SuppressLint("ResourceType")
    public void showRenameDialog(final int index, final Activity activity) {
        view.onRestart2();
        final FormDialog dialog = new FormDialog(activity, com.sellanor.euler.R.layout.dialog_map_rename);
        dialog.getTitleView().setText(activity.getString(R.style.TextAppearance_AppCompat_Widget_PopupMenu_Header));
        dialog.getIconGroupInput().setText(name);
        dialog.getIconGroupInput().setHint(activity.getString(R.style.Base_Widget_AppCompat_Light_ActionBar_TabBar));
        dialog.getSureView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = dialog.getIconGroupInput().getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    MapPresenter.this.view.hideProgress();
                } else {
                    // Exact, case-sensitive match against the last listing; fileNames must be
                    // non-null when a non-empty name is confirmed.
                    for (String filename : fileNames) {
                        if (filename.equals(name)) {
                            MapPresenter.this.view.dismissDialog();
                            return;
                        }
                    }
                    // Recorded before the request so the PositionMsg reply knows which entry to
                    // replace and with what.
                    pendingIndex = index;
                    pendingName = name;
                    sendSaveToService(directory + activity.getString(R.style.Base_Widget_AppCompat_ActionBar) + getName(),
                            directory + activity.getString(R.style.Base_Widget_AppCompat_ActionBar) + name);
                    dialog.cancel();
                }
            }
        });

        dialog.getDegreesView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                view.onRetry();
            }
        });
        dialog.show();
    }

    /**
     * Same handling as the import dialog confirm, but from RobotSettings.mapDirectory with "/"
     * appended, which the trailing-separator check then trims again.
     */
    public void importDirectory(Activity activity) {
        String directory = RobotSettings.mapDirectory + "/";
        if (!TextUtils.isEmpty(directory) && directory.startsWith(activity.getString(R.style.Base_Widget_AppCompat_ActionBar))) {

            if (directory.endsWith(activity.getString(R.style.Base_Widget_AppCompat_ActionBar))) {
                directory = directory.substring(0, directory.length() - 1);
            }
            setDirectory(directory);
            PrefsHelper.putString(activity, "sp_map_import_directory", directory);
            setServiceDirectory(directory, activity);
        } else {
            view.refreshView();
        }
    }

    /**
     * The scale divides each path length when points are built.
     */
    public void showSaveDialog(CopyOnWriteArrayList<GraffitiPath> paths, float scale,
                               Activity activity) {
        showPointsSaveDialog(paths, scale, activity);
    }

    /**
     * The name argument becomes mapName; the dialog itself prefills from the name field.
     */
    public void showDataSaveDialog(String name, String value, String clientPath, float scale, Activity activity) {
        showMapDataSaveDialog(name, value, clientPath, scale, activity);
    }

    /**
     * Confirm needs a directory starting with the separator and a non-empty name; otherwise
     * finishView is called and the dialog stays open. On success savePath and both fields are
     * stored and the save chain starts with STATE_SAVED.
     */
    @SuppressLint("ResourceType")
    private void showMapDataSaveDialog(final String mapName, String data, final String clientPath,
                                     final float scale,
                                     final Activity activity) {
        final FormDialog dialog = new FormDialog(activity, com.sellanor.euler.R.layout.dialog_save_filename);
        dialog.getTitleView().setText(activity.getString(R.style.Platform_Widget_AppCompat_Spinner));
        String savedDirectory = PrefsHelper.getString(activity, "sp_map_save_directory", RobotSettings.mapDirectory +
                "/");
        final String defaultFileName = PrefsHelper.getString(activity, "sp_map_save_name",
                "map_1");
        dialog.getHorizontalInput().setText(savedDirectory);
        dialog.getHorizontalInput().setHint(R.style.Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse);
        // Falls back to the last saved file name, or map_1 when none is stored, while the name
        // field is empty.
        final String initialName = TextUtils.isEmpty(name) ?
                defaultFileName : name;
        dialog.getIconInput().setText(initialName);
        dialog.getIconInput().setHint(R.style.Base_Widget_AppCompat_Light_ActionBar_TabView);
        FieldHelper.attach(dialog.getHorizontalInput());
        FieldHelper.attach(dialog.getIconInput());
        dialog.getSureView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String filePath = dialog.getHorizontalInput().getText().toString();
                String fileName = dialog.getIconInput().getText().toString();
                if (!TextUtils.isEmpty(filePath) && filePath.startsWith(activity.getString(R.style.Base_Widget_AppCompat_ActionBar))) {
                    // length() > 1 keeps a directory that is only the separator.
                    if (filePath.length() > 1 && filePath.endsWith(context.getString(R.style.Base_Widget_AppCompat_ActionBar))) {
                        filePath = filePath.substring(0, filePath.length() - 1);
                    }
                    if (TextUtils.isEmpty(fileName)) {
                        MapPresenter.this.view.finishView();
                    } else {
                        savePath = filePath + context.getString(R.style.Base_Widget_AppCompat_ActionBar) + fileName;
                        PrefsHelper.putString(activity, "sp_map_save_directory", filePath);
                        PrefsHelper.putString(activity, "sp_map_save_name", fileName);
                        mapState = STATE_SAVED;
                        MapPresenter.this.view.setDuration(mapState);
                        // For example initialName map_1 and fileName map_2 send "map_1,map_2"
                        // along with clientPath.
                        RobotManager.getInstance().saveMapPng(initialName + "," + fileName, clientPath);
                        dialog.cancel();
                    }
                } else {
                    MapPresenter.this.view.finishView();
                }
            }
        });
        dialog.getDegreesView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There is no cancel listener here, so only this button reports onCancel to the
                // view.
                MapPresenter.this.view.onCancel();
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Same form and checks as the other save dialogs, but confirm sends savePath straight away and
     * leaves mapState unchanged.
     */
    @SuppressLint("ResourceType")
    private void showSaveDialog(Activity activity) {
        final FormDialog dialog = new FormDialog(activity, com.sellanor.euler.R.layout.dialog_save_filename);
        dialog.getTitleView().setText(activity.getString(R.style.Platform_Widget_AppCompat_Spinner));
        String savedDirectory = PrefsHelper.getString(activity, "sp_map_save_directory", RobotSettings.mapDirectory +
                "/");
        final String defaultFileName = PrefsHelper.getString(activity, "sp_map_save_name",
                "map_1");
        dialog.getHorizontalInput().setText(savedDirectory);
        dialog.getHorizontalInput().setHint(R.style.Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse);
        dialog.getIconInput().setText(TextUtils.isEmpty(name) ?
                defaultFileName : name);
        dialog.getIconInput().setHint(R.style.Base_Widget_AppCompat_Light_ActionBar_TabView);
        FieldHelper.attach(dialog.getHorizontalInput());
        FieldHelper.attach(dialog.getIconInput());
        dialog.getSureView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String filePath = dialog.getHorizontalInput().getText().toString();
                String fileName = dialog.getIconInput().getText().toString();
                if (!TextUtils.isEmpty(filePath) && filePath.startsWith(activity.getString(R.style.Base_Widget_AppCompat_ActionBar))) {
                    if (filePath.length() > 1 && filePath.endsWith(context.getString(R.style.Base_Widget_AppCompat_ActionBar))) {
                        filePath = filePath.substring(0, filePath.length() - 1);
                    }
                    if (TextUtils.isEmpty(fileName)) {
                        MapPresenter.this.view.finishView();
                    } else {
                        savePath = filePath + context.getString(R.style.Base_Widget_AppCompat_ActionBar) + fileName;
                        PrefsHelper.putString(activity, "sp_map_save_directory", filePath);
                        PrefsHelper.putString(activity, "sp_map_save_name", fileName);
                        sendFileName(savePath);

                        dialog.cancel();
                    }
                } else {
                    MapPresenter.this.view.finishView();
                }
            }
        });
        dialog.getDegreesView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Confirm sets STATE_SAVED, calls saveMapPng, then builds one MapPointInfo per drawn path in
     * the background and uploads them.
     */
    @SuppressLint("ResourceType")
    private void showPointsSaveDialog(CopyOnWriteArrayList<GraffitiPath> paths, final float scale,
                                 Activity activity) {
        final FormDialog dialog = new FormDialog(activity, com.sellanor.euler.R.layout.dialog_save_filename);
        dialog.getTitleView().setText(activity.getString(R.style.Platform_Widget_AppCompat_Spinner));
        String savedDirectory = PrefsHelper.getString(activity, "sp_map_save_directory", RobotSettings.mapDirectory +
                "/");
        final String defaultFileName = PrefsHelper.getString(activity, "sp_map_save_name",
                "map_1");
        dialog.getHorizontalInput().setText(savedDirectory);
        dialog.getHorizontalInput().setHint(R.style.Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse);
        dialog.getIconInput().setText(TextUtils.isEmpty(name) ?
                defaultFileName : name);
        dialog.getIconInput().setHint(R.style.Base_Widget_AppCompat_Light_ActionBar_TabView);
        FieldHelper.attach(dialog.getHorizontalInput());
        FieldHelper.attach(dialog.getIconInput());
        dialog.getSureView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String filePath = dialog.getHorizontalInput().getText().toString();
                String fileName = dialog.getIconInput().getText().toString();
                if (!TextUtils.isEmpty(filePath) && filePath.startsWith(activity.getString(R.style.Base_Widget_AppCompat_ActionBar))) {
                    if (filePath.length() > 1 && filePath.endsWith(context.getString(R.style.Base_Widget_AppCompat_ActionBar))) {
                        filePath = filePath.substring(0, filePath.length() - 1);
                    }
                    if (TextUtils.isEmpty(fileName)) {
                        MapPresenter.this.view.finishView();
                    } else {
                        savePath = filePath + context.getString(R.style.Base_Widget_AppCompat_ActionBar) + fileName;
                        PrefsHelper.putString(activity, "sp_map_save_directory", filePath);
                        PrefsHelper.putString(activity, "sp_map_save_name", fileName);
                        mapState = STATE_SAVED;
                        MapPresenter.this.view.setDuration(mapState);
                        // mapState was just set to STATE_SAVED, so fileName map_2 sends "map_2,1"
                        // with an empty client path.
                        RobotManager.getInstance().saveMapPng(fileName + "," + mapState, "");
                        // Point conversion runs off the UI thread, on a list of this save's own, so
                        // a conversion still running for an earlier save neither has it cleared
                        // nor adds to it.
                        TaskRunner.execute(new Runnable() {
                            @Override
                            public void run() {
                                final ArrayList<MapPointInfo> points = new ArrayList<MapPointInfo>();
                                // mapPoints is pointed at this save's list; the loop only fills
                                // the local list.
                                mapPoints = points;
                                for (GraffitiPath path : paths) {
                                    // Each path gives its first coordinate pair, its length
                                    // divided by scale truncated to int, e.g. length 250 at scale
                                    // 2.0 gives 125, and a type from its color.
                                    float[] point = path.getCoords(0);
                                    MapPointInfo pointInfo = new MapPointInfo((int) (path.length / scale), colorToType(path.label.getName()), point[0],
                                            point[1]);
                                    points.add(pointInfo);
                                }
                                // Runs on a TaskRunner thread, which is why uploadPoints posts its
                                // disconnected message through mainHandler.
                                uploadPoints(points);
                            }
                        });
                        dialog.cancel();
                    }
                } else {
                    MapPresenter.this.view.finishView();
                }
            }
        });
        dialog.getDegreesView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MapPresenter.this.view.onCancel();
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Unlike the points save dialog, this clears and refills the shared mapPoints list before
     * uploading it.
     */
    private void rebuildPointInfos(CopyOnWriteArrayList<GraffitiPath> paths, final float scale,
                                   final String name) {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                if (mapPoints == null) {
                    mapPoints = new ArrayList<MapPointInfo>();
                } else {
                    mapPoints.clear();
                }
                for (GraffitiPath path : paths) {
                    float[] point = path.getCoords(0);
                    MapPointInfo pointInfo = new MapPointInfo((int) (path.length/ scale), colorToType(path.label.getName()), point[0],
                            point[1]);
                    mapPoints.add(pointInfo);
                }
                uploadPoints(mapPoints);
            }
        });
    }

    /**
     * Sets pendingIndex on the given presenter and returns the value just stored.
     */
    public static int setPendingIndex(MapPresenter presenter, int idx) {
        presenter.pendingIndex = idx;
        return presenter.pendingIndex;
    }

}
