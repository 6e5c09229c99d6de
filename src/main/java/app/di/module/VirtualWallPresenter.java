/*
 * Moves virtual walls between a drawing editor and the robot. addVirtualWalls reads the editor's
 * result, turns each drawn path into a path segment, and saves the batch under the imported map
 * name on a background task. prepareGraffiti checks robot state, saves the map bitmap to a
 * temporary file, then loads the stored walls on a background task. It then opens the drawing
 * activity on the UI thread with the image path and those walls. saveImageAndOpen sets imagePath
 * and loadMapAndOpenEditor reads it, so the bitmap must be saved before the editor opens.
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

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.model.PathSegment;
import app.data.FileLogger;
import app.data.ImageSaver;
import app.data.PrefsHelper;
import app.data.TaskRunner;
import app.robot.RobotManager;
import app.view.SubmitView;
import cn.hzw.graffiti.GraffitiPath;
import cn.hzw.graffiti.GraffitiWallLine;
import cn.hzw.graffiti.DeliverPahtActivity;
import cn.hzw.graffiti.GraffitiParams;

import com.dorvidex.olros.data.provide.bean.Wall;
import com.dorvidex.olros.util.LogUtils;
import com.dorvidex.olros.util.UtilTestLog;
import com.sellanor.euler.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 虚拟墙
 */

public class VirtualWallPresenter implements Presenter {
    public static final int REQUEST_CODE_WALL = 101;

    public SubmitView view;

    /**
     * The same list is reused across calls: it is cleared on the calling thread and then filled on
     * the background task.
     */
    public List<PathSegment> walls;//虚拟墙集合
    public String imagePath = "";//图片地址

    public VirtualWallPresenter(SubmitView view) {
        this.view = view;
    }


    @Override
    public void release() {

    }

    /**
     * 添加虚拟墙
     *
     * @param context 上下文
     * @param data    虚拟墙
     */
    public void addVirtualWalls(Context context, Intent data) {
        // The map name is read on the calling thread and captured by the task, so every wall in
        // this batch is saved under that name.
        String importName = PrefsHelper.getString(context, "sp_map_import_name");
        String mapImagePath = data.getStringExtra("key_image_path");
        final ArrayList<GraffitiPath> wallPaths = (ArrayList<GraffitiPath>) data.getSerializableExtra("key_wall_path");
        // A missing wall list or an empty image path returns before walls is touched, so the
        // previous walls stay as they were.
        if (wallPaths == null || TextUtils.isEmpty(mapImagePath)) {
            return;
        }

        //需要清空一次
        if (walls == null) {
            walls = new ArrayList<>();
        } else {
            walls.clear();
        }
        //一次性设置虚拟墙
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                // One timestamp is shared by every segment in the batch.
                long time = System.currentTimeMillis();
                for (GraffitiPath path : wallPaths) {
                    StringBuilder bd = new StringBuilder();
                    bd.append("graffitiPath:");
                    bd.append(path);
                    FileLogger.logError("EULER", bd.toString());
                    UtilTestLog.getInstance().showLog("添加虚拟墙位置  -------  addVirtualWalls()  |||" + bd.toString(), "VirtualWallPresenter.java");
                    // Only point 0's start and end are taken from each path, so each path becomes
                    // exactly one segment.
                    walls.add(new PathSegment(path.getStartPoint(0), path.getEndPoint(0), time));
                }

                //保存虚拟墙
                saveWalls(importName, walls);
            }
        });
    }


    /**
     * 保存虚拟墙
     */

    public void saveWalls(String name, List<PathSegment> walls) {
        RobotManager.getInstance().saveWalls(name, walls);
    }

    /**
     * 准备打开画笔界面
     * 调用此方法前请先保存新的地图
     * 并且传入地图图片路径和路径点集合
     */
    public void prepareGraffiti(Activity context, Bitmap mapBitmap) {
        // Checks run in this order: connection, emergency stop, moving, map loaded or navigating.
        // The first match wins, so a robot that is both emergency stopped and moving gets
        // onDataLoaded.
        if (!RobotManager.getInstance().isConnected()) {
            view.showDialog();
        } else if (RobotManager.getInstance().isEmergencyStopped()) {
            view.onDataLoaded();//正在急停中
        } else if (RobotManager.getInstance().isMoving()) {
            view.onSubmit();//正在移动
        } else if (RobotManager.getInstance().isRobotMapLoaded() || RobotManager.getInstance().isRobotNavigating()) {
            saveImageAndOpen(context, mapBitmap);
        } else {
            view.onReset();//开始清洁吧先
        }
    }

    /**
     * 储存图片并打开画笔界面
     *
     * @param context   activity
     * @param mapBitmap 地图图片
     */
    private void saveImageAndOpen(Activity context, Bitmap mapBitmap) {
        // A null bitmap saves nothing and leaves imagePath at its previous value.
        if (mapBitmap == null) {
            view.hideKeyboard();
        } else {
            imagePath = ImageSaver.saveBitmap(context, mapBitmap, "temp.png", false);
            // API levels above LOLLIPOP_MR1 (23 and up) need a runtime storage permission. When
            // permission must be requested, the editor is not opened on this path.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                //添加动态申请权限
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(context, MainActivity.PERMISSIONS, MainActivity.REQUEST_CODE_PERMISSION);
                } else {
                    loadMapAndOpenEditor(context);
                }
            } else {
                //android 6.0以下直接跳转
                loadMapAndOpenEditor(context);

            }

        }
    }


    /**
     * 绘制自行设计虚拟墙
     */
    public void loadMapAndOpenEditor(Activity context) {
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                // An empty default is passed here, so a missing name looks up walls under the
                // empty name.
                String importName = PrefsHelper.getString(context, "sp_map_import_name", "");
                LogUtils.i("66666666666666", "导入地图名字 33333333 >>>>>>>>>>>>>>>>>>>>  ===" + importName);
                List<Wall> data = RobotManager.getInstance().getWalls(importName);
                // A null wall list means the editor never opens. An empty list still opens it,
                // with no lines.
                if (data == null) {
                    return;
                }
                final ArrayList<GraffitiWallLine> fPath = new ArrayList<>();
                for (Wall w : data) {
                    // Each wall becomes one line with an empty label and keeps its stored creation
                    // time.
                    fPath.add(new GraffitiWallLine(w.getStartX(), w.getStartY(), w.getEndX(), w.getEndY(), "", w.getCreateTime()));
                }

                // The activity is started on the UI thread, after the walls have loaded in the
                // background.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        GraffitiParams params = new GraffitiParams();
                        params.mImagePath = imagePath;//图片地址
                        params.mPaintSize = 1.0f;//图片的默认缩放比例（宽度为屏幕宽度）
                        params.mSavePath = imagePath;//需要编辑的图片地址,必须参数
                        Intent intent = new Intent(context, DeliverPahtActivity.class);
                        intent.putExtra("key_graffiti_params", params);
                        intent.putExtra("key_wall_path", fPath);
                        // The editor is started for a result with request code 102.
                        context.startActivityForResult(intent, 102);
                    }
                });

            }
        });
    }

}
