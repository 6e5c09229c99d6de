/*
 * Lets the user draw virtual walls over the current map image and stores them for the imported
 * map. onBitmapSelected checks robot state, and checkPermissionAndSave writes the bitmap to a temp
 * file. When storage permission is held, openGraffiti loads the saved walls on a background task
 * and starts GraffitiActivity with them under request code 101. addVirtualWalls takes that
 * activity's result, turns each drawn path into a PathSegment and saves the list through
 * RobotManager. The imagePath field carries the saved image path from the save step to the
 * activity launch.
 */
package app.di.module;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.hzw.graffiti.GraffitiActivity;
import cn.hzw.graffiti.GraffitiParams;

import com.dorvidex.olros.data.provide.bean.Wall;
import com.dorvidex.olros.util.LogUtils;
import com.dorvidex.olros.util.UtilTestLog;
import com.sellanor.euler.App;
import com.sellanor.euler.MainActivity;

import cn.hzw.graffiti.GraffitiPath;
import cn.hzw.graffiti.GraffitiWallLine;

import app.data.FileLogger;
import app.data.ImageSaver;
import app.data.PrefsHelper;
import app.data.TaskRunner;
import app.model.PathSegment;
import app.robot.RobotManager;
import app.view.FormView;

import java.util.ArrayList;
import java.util.List;

/**
 * 画虚拟墙的Presenter
 */
public class GraffitiWallPresenter implements Presenter {
    public static final int REQUEST_CODE_WALL = 101;

    /**
     * Set by checkPermissionAndSave and read when openGraffiti launches the editor; it stays empty
     * if no bitmap was saved.
     */
    public String imagePath = "";
    public FormView view;
    /**
     * Points to the list for the latest result in addVirtualWalls. A background task fills it, so
     * it may be incomplete when read.
     */
    public List walls;

    public GraffitiWallPresenter(FormView view) {
        this.view = view;
    }

    /**
     * 检查权限和保存虚拟墙
     * @param context 当前页面
     * @param currentBitmap 当前地图图片
     */
    private void checkPermissionAndSave(Activity context, Bitmap currentBitmap) {
        if (currentBitmap == null) {
            view.hideKeyboard();
        } else {
            // The image is saved before the permission check, so imagePath is set even when
            // permission is requested and this call does not open the editor.
            imagePath = ImageSaver.saveBitmap(context, currentBitmap, "temp.png", false);

            // Runtime permission is checked only above API 22; older versions open the editor
            // directly.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(context, MainActivity.PERMISSIONS, MainActivity.REQUEST_CODE_PERMISSION);
                } else {
                    openGraffiti(context);
                }
            } else {
                openGraffiti(context);
            }
        }
    }

    /**
     * 添加虚拟墙
     *
     * @param context 用于读取地图名
     * @param data 涂鸦页面返回的数据
     */
    public void addVirtualWalls(Context context, Intent data) {
        String mapName = PrefsHelper.getString(context, "sp_map_import_name");
        // This local imagePath is used only for the log and the guard below; the field of the same
        // name is not changed.
        String imagePath = data.getStringExtra("key_image_path");
        final ArrayList<GraffitiPath> wallPaths = (ArrayList<GraffitiPath>) data.getSerializableExtra("key_wall_path");
        Log.e(App.TAG, GraffitiWallPresenter.class.getName() + "|| addVirtualWalls()  3333->>>>>>"
                + mapName
                + "||"
                + imagePath
                + "||size="
                + (wallPaths == null ? 0 : wallPaths.size()));
        // Nothing is saved when the path list is missing or the image path is empty. An empty path
        // list still saves an empty list for the map.
        if (wallPaths != null && !TextUtils.isEmpty(imagePath)) {
            // Each result fills a list of its own, so a task still adding the walls of an earlier
            // result neither has them cleared nor mixes them with these.
            final List resultWalls = new ArrayList<>();
            walls = resultWalls;

            TaskRunner.execute(new Runnable() {
                @Override
                public void run() {
                    // All segments from one result share this timestamp, and each segment takes
                    // the start and end at index 0 of its path.
                    long now = System.currentTimeMillis();
                    for (GraffitiPath graffitiPath : wallPaths) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("graffitiPath:");
                        sb.append(graffitiPath);
                        FileLogger.logError("EULER", sb.toString());
                        UtilTestLog.getInstance().showLog( "添加虚拟墙位置  -------  addVirtualWalls()  |||"+sb.toString(),"VirtualWallPresenter.java");
                        resultWalls.add(new PathSegment(graffitiPath.getStart(0), graffitiPath.getEnd(0), now));
                    }
                    // mapName was read on the calling thread before the task started, so the walls
                    // are saved under the map name that was current at that time.
                    saveMapWalls(mapName, resultWalls);
                }
            });
        }
    }

    public void saveMapWalls(String mapName, List walls) {
        RobotManager.getInstance().saveWalls(mapName, walls);
    }

    public void onBitmapSelected(Activity context, Bitmap bitmap) {
        // The checks run in order and the first match wins: disconnected, emergency stop, mapping,
        // then map loaded or navigating, which leads to saving. Any other state goes to onReset.
        if (!RobotManager.getInstance().isConnected()) {
            view.showDialog();
        } else if (RobotManager.getInstance().isEmergencyStopped()) {
            view.onDataLoaded();
        } else if (RobotManager.getInstance().isRobotMapping()) {
            view.onSubmit();
        } else if(RobotManager.getInstance().isRobotMapLoaded() || RobotManager.getInstance().isRobotNavigating()) {
            checkPermissionAndSave(context, bitmap);
        } else {
            view.onReset();
        }
    }

    public void openGraffiti(final Activity activity) {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {

                String mapName = PrefsHelper.getString(activity, "sp_map_import_name", "");
                LogUtils.i("66666666666666", "导入地图名字 2222222222 >>>>>>>>>>>>>>>>>>>>  ===" + mapName);
                // If no wall list is returned for the map, the editor is not started at all.
                List<Wall> localWalls = RobotManager.getInstance().getWalls(mapName);
                if (localWalls != null) {
                    final ArrayList<GraffitiWallLine> lines = new ArrayList<>();
                    for (Wall wall : localWalls) {
                        // Each stored wall becomes a line with its endpoints and creation time,
                        // and an empty string as the fifth argument.
                        lines.add(new GraffitiWallLine(
                                wall.getStartX(),
                                wall.getStartY(),
                                wall.getEndX(),
                                wall.getEndY(),
                                "",
                                wall.getCreateTime()));
                    }

                    // The list is built on the TaskRunner thread, so the activity is launched on
                    // the UI thread; imagePath is read from the field at that moment.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            GraffitiParams params = new GraffitiParams();
                            params.mImagePath = imagePath;
                            params.mPaintSize = 1.0F;
                            params.mSavePath = (imagePath);
                            Intent intent = new Intent(activity, GraffitiActivity.class);
                            intent.putExtra("key_graffiti_params", params);
                            intent.putExtra("key_wall_path", lines);
                            activity.startActivityForResult(intent, REQUEST_CODE_WALL);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void release() {
    }
}
