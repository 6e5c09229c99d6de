/*
 * Shows a swipeable list of map files and a graffiti editor on the same screen, and switches
 * between the two. The map list is loaded by an injected presenter for a directory read from
 * preferences. The right-hand swipe menu's edit item hides the list and shows the paint panel and
 * title bar, and showMapList clears the canvas and brings the list back. When the move-pic toggle
 * is selected, canvas touches go to PinchScrollListener for panning and clamped zoom; otherwise
 * the GraffitiView handles them. Saving runs from GraffitiView.save through MGraffitiListener to
 * the presenter as a PNG Base64 string, and the presenter reports back through the ExportView
 * callbacks, most of which only show a message.
 */
package com.sellanor.euler;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.forward.androids.utils.ImageUtils;
import cn.forward.androids.utils.LogUtil;
import cn.forward.androids.utils.ThreadUtil;
import cn.forward.androids.utils.Util;
import cn.forward.androids.views.MaskImageView;
import cn.hzw.graffiti.DialogController;
import cn.hzw.graffiti.GraffitiBitmap;
import cn.hzw.graffiti.GraffitiListener;
import cn.hzw.graffiti.GraffitiParams;
import cn.hzw.graffiti.GraffitiPath;
import cn.hzw.graffiti.GraffitiSelectableItem;
import cn.hzw.graffiti.GraffitiText;
import cn.hzw.graffiti.GraffitiView;
import cn.hzw.graffiti.TouchGestureDetector;
import cn.hzw.graffiti.imagepicker.ImageSelectorView;

import com.dorvidex.olros.util.UtilTestLog;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import app.codec.Base64Text;
import app.inject.InjectedActivity;
import app.inject.component.ActivityComponent;
import app.base.BaseActivity;
import ui.dialogs.FormDialog;
import app.di.module.MapPresenter;
import app.view.ExportView;
import app.navigation.adapter.MapListAdapter;
import app.data.FileLogger;
import app.data.PrefsHelper;
import app.data.ProjectStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Inject;

/*
 * @description  地图管理类
 */
public class MapManageActivity extends InjectedActivity implements OnItemClickListener, ExportView, View.OnClickListener {
    /**
     * Result code set in two places: when MGraffitiListener.onError runs, and when the delayed
     * task started by setDuration(1) finishes the activity.
     */
    public static final int RESULT_SAVED = -111;
    /**
     * Used both to read the params from the launching intent's extras and to store them in the
     * saved instance state bundle, so a recreated activity finds them under the same key.
     */
    public static final String KEY_GRAFFITI_PARAMS = "key_graffiti_params";
    /**
     * initViews reads this from the intent extras only when it is still null, and finishes the
     * activity straight away if no params can be found.
     */
    public GraffitiParams mGraffitiParams;
    public GraffitiView mGraffitiView;
    public MaskImageView mBackBt;
    public View mHidePanelBt, mMovePicBt;
    public View mPaintPanel;
    // 画笔尺寸
    public SeekBar seekBar;
    // 画笔尺寸显示
    public TextView textSize;
    // 编辑文字
    public TextView mTitleTv;
    // 编辑状态容器
    public View mEditContainer;
    // 画笔颜色
    public ImageView idleColor, unknowColor, blockColor;
    //选择颜色按钮
    public ImageView set_color;
    // 删除、完成栏布局
    public RelativeLayout mSelectDelLayout ;
    // 标题布局
    public RelativeLayout mTitleBarRl;
    // 地图列表控件
    public SwipeRecyclerView recyclerView;
    // 隐藏画笔工具栏管理
    public Runnable mHidePanelTask, mShowPanelTask;
    //点击事件
    public ToolbarClickListener mToolbarClickListener;
    // 渐渐显示
    public AlphaAnimation mFadeInAnimation,mFadeOutAnimation;
    // 地图列表属性
    public RecyclerView.LayoutManager layoutManager;
    public RecyclerView.ItemDecoration itemDecoration;
    // 地图列表适配器
    public MapListAdapter mapAdapter;
    /**
     * Delay in milliseconds between zoom steps in startZoom. With a step of 0.05, going from scale
     * 1.0 to the 4.0 maximum takes 60 steps, about 2.4 seconds of holding the button.
     */
    public final int animationFrameMs = 40;
    public View bottomPanel;
    /**
     * touchScaleEnabled follows the selected state of the move-pic toggle. zooming is true only
     * while a zoom button is held and the scale has not hit a limit.
     */
    public boolean touchScaleEnabled = false, zooming;
    //图片放大比例
    public final float maxScale = 4F;
    public final float minScale = 0.25F;
    /**
     * The canvas touch listener passes events to this detector only while touchScaleEnabled is
     * true.
     */
    public TouchGestureDetector mScaleDetector;
    // 导入目录文件夹名字
    public String importDirectory;
    // 加载框
    public FormDialog mFormDialog;
    // 地图名称
    public TextView mPathNameTv;
    // 返回按钮
    public TextView head_back;
    // 地图路径目录
    public TextView mPathDirectionTv;
    /**
     * initViews calls setDirectory and refresh on this at once, so injection through
     * inject(component) has to be complete before initViews runs.
     */
    @Inject
    public MapPresenter presenter;
    /**
     * Every status message the activity shows to the user goes through this helper as a success,
     * info, warning or error message.
     */
    @Inject
    public ProjectStore messageHelper;
    @Override
    public void showNetworkError() {
    }

    /**
     * Handles move mode on the canvas. A one-finger scroll pans the image; a two-finger pinch
     * scales it around the gesture focus and also pans by how far the focus moved between events.
     */
    public class PinchScrollListener extends TouchGestureDetector.OnTouchGestureListener {

        /**
         * A null last focus means no earlier event in the current pinch. onScaleBegin resets both
         * values, so the first onScale of a new pinch does not pan by the distance from where the
         * previous pinch ended.
         */
        public Float lastFocusX;
        public Float lastFocusY;
        public float pivotX = 0F;
        public float pivotY = 0F;
        public float focusX = 0F;
        public float focusY = 0F;
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            lastFocusX = null;
            lastFocusY = null;
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // distanceX and distanceY are the previous position minus the current one, so
            // subtracting them moves the image with the finger. Example: a finger moving 30 px to
            // the right gives distanceX = -30, and transX grows by 30.
            mGraffitiView.setTrans(mGraffitiView.getTransX() - distanceX, mGraffitiView.getTransY() - distanceY);
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            focusX = detector.getFocusX();
            focusY = detector.getFocusY();
            // The pivot is converted from screen coordinates into image coordinates before the pan
            // below changes the translation, so it uses the mapping from the previous event.
            pivotX = mGraffitiView.toX(focusX);
            pivotY = mGraffitiView.toY(focusY);
            if (lastFocusX != null && lastFocusY != null) {
                // Pans by the focus movement since the last scale event. Example: a focus moving
                // from x=500 to x=520 adds 20 to transX.
                mGraffitiView.setTrans(mGraffitiView.getTransX() + (focusX - lastFocusX), mGraffitiView.getTransY() + (focusY - lastFocusY));
            }
            // Example: a scale of 3.5 with a factor of 1.2 gives 4.2, which is clamped to 4.0. A
            // scale of 0.3 with a factor of 0.5 gives 0.15, which is raised to 0.25.
            float scale = mGraffitiView.getScale() * detector.getScaleFactor();
            if (scale > maxScale) {
                scale = maxScale;
            }else if (scale < minScale) {
                scale = minScale;
            }
            mGraffitiView.setScale(scale, pivotX, pivotY);
            lastFocusX = focusX;
            lastFocusY = focusY;
            return true;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @SuppressLint("ResourceType")
    @Override
    public void initViews(Bundle saveInstanceState) {
        if(getSupportActionBar() != null){
            getSupportActionBar().hide();
        }
        // The third argument is the value used when no import directory has been saved. It is
        // shown in the list header the same way as a real path.
        importDirectory = PrefsHelper.getString(this, "sp_map_import_directory", "选择目录");
        // When the directory ends with the R.string.forward_slash text, exactly one character is
        // removed from the end.
        if (importDirectory.endsWith(getString(R.string.forward_slash))) {
            importDirectory = importDirectory.substring(0,importDirectory.length() - 1);
        }
        presenter.setDirectory(importDirectory);
        presenter.refresh();
        if( mGraffitiParams == null){
            Bundle args = getIntent().getExtras();
            mGraffitiParams = args.getParcelable(KEY_GRAFFITI_PARAMS);
        }
        if (mGraffitiParams == null) {
            LogUtil.e(App.TAG, "mGraffitiParams is null!");
            finish();
            return;
        }
        // The launcher mipmap is used as the base image when the params have no image path, and
        // also when loading the path throws.
        Bitmap mBitmap = null;
        final String imagePath = mGraffitiParams.mImagePath;
        if (!TextUtils.isEmpty(imagePath)) {
            try {
                mBitmap = ImageUtils.createBitmapFromPath(imagePath, this);
            } catch (Exception e) {
                mBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_lanuch, null);
            }
        }else {
            mBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_lanuch, null);
        }
        FrameLayout container = findViewById(R.id.graffiti_container);
        // 地图列表
        recyclerView = findViewById(R.id.recycler_view);
        //布局管理器
        layoutManager = createLayoutManager();
        //添加分割线。
        itemDecoration = createItemDecoration();
        // The layout manager and the divider have to be set on the list before its header and
        // adapter are added below.
        recyclerView.setLayoutManager(layoutManager);
        //添加自定义分割线。
        recyclerView.addItemDecoration(itemDecoration);
        // 条目点击事件
        recyclerView.setOnItemClickListener(this);
        // 头部信息
        View headerView = getLayoutInflater().inflate(R.layout.map_list_head,recyclerView, false);
        // 地图目录文字
        mPathDirectionTv = headerView.findViewById(R.id.tv_path_direction);
        // 地图名称文字
        mPathNameTv = headerView.findViewById(R.id.tv_path_name);
        //返回
        head_back = headerView.findViewById(R.id.tv_path_head_back);
        head_back.setOnClickListener(this);
        mPathDirectionTv.setText(importDirectory);
        // The header holds the directory, the current map name and a back control. Its back
        // control is handled by the activity's onClick, which finishes the activity.
        recyclerView.addHeaderView(headerView);
        // 设置菜单创建器。
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        // 设置菜单Item点击监听。
        recyclerView.setOnItemMenuClickListener(swipeMenuItemClickListener);
        // The adapter is created only once. showList also creates it when it is still null,
        // whichever of the two runs first.
        if(mapAdapter == null){
            mapAdapter = createMapAdapter();
            recyclerView.setAdapter(mapAdapter);
        }
        // The starting color is colorIdle. It goes to the selected item or to the pen, depending
        // on isSelectedItem().
        mGraffitiView = new GraffitiView(this, mBitmap, mGraffitiParams.mEraserPath,
                mGraffitiParams.mEraserImageIsResizeable, new MGraffitiListener());
        mGraffitiView.setOnlyPoint(true);
        mGraffitiView.setIsDrawableOutside(mGraffitiParams.mIsDrawableOutside);
        if (mGraffitiView.isSelectedItem()) {
            mGraffitiView.setSelectedItemColor(BaseActivity.currentContext.getColor(R.color.colorIdle));
        }else {
            mGraffitiView.setColor(BaseActivity.currentContext.getColor(R.color.colorIdle));
        }
        // The editor fills its container. The map list and the editor panels are then shown or
        // hidden around it.
        container.addView(mGraffitiView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mToolbarClickListener = new ToolbarClickListener();
        mScaleDetector = new TouchGestureDetector(this, new PinchScrollListener());
        bindViews();
        mSelectDelLayout = findViewById(R.id.rl_select_delete);
        // 切换到移动图片模式
        mMovePicBt.performClick();
        hideWithFade(mPaintPanel);
        mTitleBarRl = findViewById(R.id.graffiti__title_bar);
        mTitleBarRl.setVisibility(View.GONE);
        // Only positive values count as an active amplifier in the checks below, and -1 is the
        // value the code writes to switch it off.
        mGraffitiView.setAmplifierScale(-1);
        mSelectDelLayout.setVisibility(View.GONE);
        // The move button stays disabled while the list is shown. The edit item of the swipe menu
        // enables it again.
        mMovePicBt.setEnabled(false);
    }

    @Override
    public void inject(ActivityComponent component) {
        // Adds this activity to the dependency graph, which fills presenter and messageHelper.
        component.injectMapManageActivity(this);
    }
    /*
     * @description  地图列表显示条目点击事件监听。
     */
    @Override
    public void onItemClick(View view, int adapterPosition) {

    }
    /*
     * @description  地图列表菜单点击事件监听
     */
    public OnItemMenuClickListener swipeMenuItemClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
            // The menu is closed before any action runs, so the row is back in place when a dialog
            // or the editor appears.
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection();
            int menuPosition = menuBridge.getPosition();
            // The row's adapterPosition is used directly as an index into the presenter's file
            // names. mapCount is only used in the debug log line.
            List<String>  mapList = presenter.getFileNames();
            Integer mapCount = mapList!= null ? mapList.size(): null;
            UtilTestLog.getInstance().showLogDebug(App.TAG,String.valueOf(" SwipeMenuItemClickListener   onItemClick() =======   地图管理  this.getDirection=" +
            direction + "||getAdapterPosition=" + adapterPosition + "||getPosition=" + menuPosition +"||var5=" + ((mapCount != null)? mapCount + "|": "var5 is null")));
            if(mapList != null){
                // The tapped map's name is stored in the presenter before any action, so rename,
                // delete, load and edit all work on that name.
                presenter.setName(mapList.get(adapterPosition));
                // Direction 1 is handled with the left menu's two items (rename, delete), and -1
                // with the right menu's two items (load, edit).
                if (direction == 1 && presenter != null) {
                    if(menuPosition == 0){
                        presenter.showRenameDialog(adapterPosition,MapManageActivity.this);
                    }else if( menuPosition == 1){
                        presenter.sendSelection(adapterPosition);
                    }
                }else if (direction == -1 && presenter!= null){
                    if(menuPosition == 0) {
                        // Load passes only the save type 1. The map is known to the presenter
                        // through the setName call above.
                        presenter.sendSaveWithType(1);
                    }else if( menuPosition == 1){
                        if(!TextUtils.isEmpty(presenter.getName()) && mTitleTv!= null){
                            mTitleTv.setText(presenter.getName());
                        }
                        //编辑
                        showWithFade(mPaintPanel);
                        mMovePicBt.setEnabled(true);
                        if (mMovePicBt.isSelected()) {
                            mMovePicBt.performClick();
                        }
                        // 编辑状态
                        mTitleBarRl.setVisibility(View.VISIBLE);
                        mSelectDelLayout.setVisibility(View.VISIBLE);
                        // 隐藏地图列表
                        recyclerView.setVisibility(View.GONE);
                        // 当前编辑的地图图片索引
                        MapPresenter.setPendingIndex(presenter, adapterPosition);
                    }
                }
            }
        }
    };
    /*
     * @description  向左右侧菜单中添加菜单。地图列表左右侧菜单设置
     */
    public SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @SuppressLint("ResourceType")
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // The width of each menu item, in pixels, converted from the dp_70 dimension resource.
            int width = getResources().getDimensionPixelSize(R.dimen.dp_70);
            // 1. MATCH_PARENT 自适应高度，保持和Item一样高;
            // 2. 指定具体的高，比如80;
            // 3. WRAP_CONTENT，自身高度，不推荐;

            // 左侧
            leftMenu.addMenuItem(new SwipeMenuItem(MapManageActivity.this)
                    .setBackground(R.drawable.selector_green)
                    .setText("改名")
                    .setTextColor(Color.WHITE) // 文字颜色。
                    .setWidth(width) // 宽度。
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT) // 高度。
            );
            leftMenu.addMenuItem(new SwipeMenuItem(MapManageActivity.this)
                    .setBackground(R.drawable.selector_red)
                    .setText("删除")
                    .setTextColor(Color.WHITE) // 文字颜色。
                    .setWidth(width) // 宽度。
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT) // 高度。
            );

            // 右侧
            rightMenu.addMenuItem(new SwipeMenuItem(MapManageActivity.this)
                    .setBackground(R.drawable.selector_green)
                    .setText("加载") // 文字。
                    .setTextColor(Color.WHITE) // 文字颜色。
                    .setWidth(width) // 宽度。
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT) // 高度。
            );
            rightMenu.addMenuItem(new SwipeMenuItem(MapManageActivity.this)
                    .setBackground(R.drawable.selector_green)
                    .setText("编辑") // 文字。
                    .setTextColor(Color.WHITE) // 文字颜色。
                    .setWidth(width) // 宽度。
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT) // 高度。
            );
        }
    };
    public MapListAdapter createMapAdapter() {
        return new MapListAdapter(MapManageActivity.this);
    }
    /**
     * Builds a new list of 100 numbered labels, with indices 0 to 99.
     */
    public List createPlaceholderItems() {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            items.add("第" + i + "个Item");
        }
        return items;
    }
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }
    public RecyclerView.ItemDecoration createItemDecoration() {
        // Row divider using the divider_color colour resource.
        return new com.yanzhenjie.recyclerview.widget.DefaultItemDecoration(ContextCompat.getColor(this, R.color.divider_color));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(KEY_GRAFFITI_PARAMS, mGraffitiParams);
    }

    @Override
    public void onRestoreInstanceState(Bundle inState, PersistableBundle persistentState) {
        super.onRestoreInstanceState(inState, persistentState);
        // Reads back the params stored by onSaveInstanceState under the same key.
        mGraffitiParams = inState.getParcelable(KEY_GRAFFITI_PARAMS);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The immersive flags are applied again whenever the activity comes back to the
        // foreground, because the system bars can reappear while it is paused.
        hideSystemUi();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter's service is stopped before the presenter is released.
        if (presenter != null) {
            presenter.stopService();
            presenter.release();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item finishes the activity, but every item returns true, so the menu event
        // never reaches any other handler.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    @SuppressLint("ResourceType")
    private void bindViews() {
        findViewById(R.id.btn_clear).setOnClickListener(mToolbarClickListener);
        findViewById(R.id.bt_last).setOnClickListener(mToolbarClickListener);
        findViewById(R.id.bt_next).setOnClickListener(mToolbarClickListener);
        findViewById(R.id.bt_delete).setOnClickListener(mToolbarClickListener);
        findViewById(R.id.bt_delete1).setOnClickListener(mToolbarClickListener);
        mEditContainer = findViewById(R.id.graffiti_edit_container);
        findViewById(R.id.graffiti_selectable_edit).setOnClickListener(mToolbarClickListener);
        mHidePanelBt = findViewById(R.id.graffiti_btn_hide_panel);
        mHidePanelBt.setOnClickListener(mToolbarClickListener);
        findViewById(R.id.graffiti_btn_finish).setOnClickListener(mToolbarClickListener);
        mBackBt = findViewById(R.id.graffiti_btn_back);
        mBackBt.setOnClickListener(mToolbarClickListener);
        findViewById(R.id.btn_centre_pic).setOnClickListener(mToolbarClickListener);
        mMovePicBt = findViewById(R.id.btn_move_pic);
        mMovePicBt.setOnClickListener(mToolbarClickListener);
        mPaintPanel = findViewById(R.id.graffiti_panel);
        // bottomPanel refers to the same view as mPaintPanel. onSelectedItem shows or hides it
        // through this name.
        bottomPanel = mPaintPanel;
        // One listener serves both zoom buttons and tells them apart by view id.
        ZoomButtonTouchListener zoomButtonTouchListener = new ZoomButtonTouchListener();
        findViewById(R.id.btn_amplifier).setOnTouchListener(zoomButtonTouchListener);
        findViewById(R.id.btn_reduce).setOnTouchListener(zoomButtonTouchListener);
        set_color = findViewById(R.id.btn_set_color);
        set_color.setOnClickListener(this);
        idleColor = findViewById(R.id.color_idle);
        idleColor.setOnClickListener(this);
        unknowColor = findViewById(R.id.color_un_kown);
        unknowColor.setOnClickListener(this);
        blockColor = findViewById(R.id.color_block);
        blockColor.setOnClickListener(this);
        textSize = findViewById(R.id.paint_size_text);
        seekBar = findViewById(R.id.paint_size);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // A progress of 0 is replaced with 1, and that re-enters this listener with 1, so
                // the smallest size is 1. Example: dragging to 0 shows 1 and sets size 1.
                if (progress == 0) {
                    seekBar.setProgress(1);
                } else {
                    textSize.setText(progress+"");
                    if (mGraffitiView.isSelectedItem()) {
                        // A selected item gets the raw progress value, while the pen gets it
                        // converted from dp to pixels. Example: at progress 5 the pen size is
                        // dp2px(5).
                        mGraffitiView.setSelectedItemSize(progress);
                    } else {
                        mGraffitiView.setPaintSize(Util.dp2px(MapManageActivity.this, progress));
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mGraffitiView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ResourceType")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Auto-hide runs only while the hide-panel button is not pinned, and only when the
                // delay in params.mChangePanelVisibilityDelay is positive. If it is 0 or less, the
                // panel never hides on touch.
                if (!mHidePanelBt.isSelected() && mGraffitiParams.mChangePanelVisibilityDelay > 0) {
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_DOWN: {
                            mPaintPanel.removeCallbacks(mHidePanelTask);
                            mPaintPanel.removeCallbacks(mShowPanelTask);
                            // Both pending tasks are removed before one is posted, so only the
                            // most recent touch decides whether the panel hides or shows after the
                            // delay.
                            mPaintPanel.postDelayed(mHidePanelTask, mGraffitiParams.mChangePanelVisibilityDelay);
                        }
                        break;
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP: {
                            mPaintPanel.removeCallbacks(mHidePanelTask);
                            mPaintPanel.removeCallbacks(mShowPanelTask);
                            mPaintPanel.postDelayed(mShowPanelTask, mGraffitiParams.mChangePanelVisibilityDelay);
                        }
                            break;
                    }
                } else if (mHidePanelBt.isSelected() && mGraffitiView.getAmplifierScale() > 0) {
                    mGraffitiView.setAmplifierScale(-1);
                }
                // Returning false lets GraffitiView handle the event itself for drawing. Returning
                // true passes it to the pan and zoom detector and keeps it from the view.
                if (!touchScaleEnabled) {
                    return false;
                } else {
                    mScaleDetector.onTouchEvent(event);
                    return true;
                }
            }
        });

        mTitleTv = findViewById(R.id.graffiti_txt_title);
        mTitleTv.setText("编辑");
        mTitleTv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        // The original-only drawing mode stays on only while a finger is on the
                        // title; release or cancel turns it off.
                        mGraffitiView.setJustDrawOriginal(true);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        mGraffitiView.setJustDrawOriginal(false);
                        break;
                }
                // Returning true keeps later events of the gesture, such as the ACTION_UP that
                // turns the mode off, coming to this listener.
                return true;
            }
        });

        // Both animations are shared by showWithFade and hideWithFade and last 500 ms.
        mFadeInAnimation = new AlphaAnimation(0, 1);
        mFadeInAnimation.setDuration(500);

        mFadeOutAnimation = new AlphaAnimation(1, 0);
        mFadeOutAnimation.setDuration(500);

        // 隐藏画笔面板
        mHidePanelTask = new Runnable() {
            @Override
            public void run() {
                hideWithFade(mPaintPanel);
            }
        };

        mShowPanelTask = new Runnable() {
            @Override
            public void run() {
                showWithFade(mPaintPanel);
            }
        };

        findViewById(R.id.graffiti_btn_rotate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click adds 90 degrees to the current rotation. Example: 270 becomes 360;
                // the value is not wrapped here.
                mGraffitiView.rotate(mGraffitiView.getGraffitiRotateDegree() + 90);
            }
        });
    }
    //渐显（动画500ms）
    private void showWithFade(View view) {
        // Does nothing when the view is already visible, so calling it twice does not restart the
        // animation.
        if (view.getVisibility() != View.VISIBLE) {
            view.clearAnimation();
            view.startAnimation(mFadeInAnimation);
            view.setVisibility(View.VISIBLE);
            // Showing the paint panel always switches a positive amplifier off.
            if (view == mPaintPanel || mHidePanelBt.isSelected()) {
                mGraffitiView.setAmplifierScale(-1);
            }
        }
    }
    //渐隐（动画500ms）
    private void hideWithFade(View view) {
        // Acts only on a visible view. A panel hidden while neither hide-panel nor move-pic is
        // selected gets amplifier scale params.mAmplifierScale; every other case resets a positive
        // amplifier to -1. That reset also runs when the panel was already hidden.
        if (view.getVisibility() == View.VISIBLE) {
            view.clearAnimation();
            view.startAnimation(mFadeOutAnimation);
            view.setVisibility(View.GONE);
            if (view == mPaintPanel && !mHidePanelBt.isSelected() && !mMovePicBt.isSelected()) {
                mGraffitiView.setAmplifierScale(mGraffitiParams.mAmplifierScale);
            } else if (view == mPaintPanel && mGraffitiView.getAmplifierScale() > 0) {
                mGraffitiView.setAmplifierScale(-1);
            }
        } else if (view == mPaintPanel && mGraffitiView.getAmplifierScale() > 0) {
            mGraffitiView.setAmplifierScale(-1);
        }
    }
    /**
     * Used only for the delayed finish in setDuration. It is created together with the activity,
     * so the no-argument Handler posts to the looper of the thread that constructs the activity.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Each call creates a new loading dialog and replaces the stored reference. It cannot be
     * dismissed by a tap outside it.
     */
    private void showLoadingDialog(Activity context) {
        mFormDialog = new FormDialog(context, R.layout.dialog_loading);
        mFormDialog.setCanceledOnTouchOutside(false);//button以外的区域无法点击关闭
        mFormDialog.show();
    }
    private void dismissLoadingDialog() {
        // The system bars are hidden again before the dialog is cancelled. The cancel runs only if
        // a dialog exists and is showing.
        hideSystemUi();
        if (mFormDialog != null && mFormDialog.isShowing())
            mFormDialog.cancel();
    }
    /**
     * The ExportView callbacks from here through onResume2 either do nothing or show one message
     * through messageHelper; none of them changes any view.
     */
    @SuppressLint("ResourceType")
    @Override
    public void finishView() {
       messageHelper.showError(getString(R.string.path_error));
    }

    @SuppressLint("ResourceType")
    @Override
    public void showDialog() {
        messageHelper.showWarning(getString(R.string.no_connected));
    }
    @SuppressLint("ResourceType")
    @Override
    public void onExportStart() {

    }
    @SuppressLint("ResourceType")
    @Override
    public void dismissDialog() {
        messageHelper.showWarning(getString(R.string.has_same_name));
    }
    @SuppressLint("ResourceType")
    @Override
    public void refreshView() {
        messageHelper.showWarning(getString(R.string.file_dir_error));
    }
    @SuppressLint("ResourceType")
    @Override
    public void showMessage() {
        messageHelper.showInfo(getString(R.string.get_robot_current_status_ing));
    }
    @SuppressLint("ResourceType")
    @Override
    public void onDataLoaded() {

    }
    @SuppressLint("ResourceType")
    @Override
    public void showEmpty() {

    }
    @SuppressLint("ResourceType")
    @Override
    public void hideKeyboard() {

    }

    @SuppressLint("ResourceType")
    @Override
    public void clearState() {

    }

    @SuppressLint("ResourceType")
    @Override
    public void onPause2() {

    }

    @SuppressLint("ResourceType")
    @Override
    public void onDestroyView() {

    }

    @SuppressLint("ResourceType")
    @Override
    public void showProgress() {

    }
    @SuppressLint("ResourceType")
    @Override
    public void hideProgress() {
        messageHelper.showWarning(getString(R.string.please_input_right_name));
    }
    @SuppressLint("ResourceType")
    @Override
    public void showLoadingFailed() {
        messageHelper.showError(getString(R.string.start_map_manage_error));
    }
    @SuppressLint("ResourceType")
    @Override
    public void onRetry() {

    }
    @SuppressLint("ResourceType")
    @Override
    public void onRestart2() {

    }
    @SuppressLint("ResourceType")
    @Override
    public void showTip(String message) {
        messageHelper.showError(message);
    }

    @SuppressLint("ResourceType")
    @Override
    public void setFileName(String message) {
        messageHelper.showError(message);
    }

    @Override
    public void setPath(String message) {
        messageHelper.showError(message);
    }

    @SuppressLint("ResourceType")
    @Override
    public void onResume2() {

    }

    /**
     * Receives GraffitiView events: ready, errors, item selection and saves. A save is turned into
     * a presenter call that carries the image as PNG Base64 text.
     */
    private class MGraffitiListener implements GraffitiListener{

        /**
         * Every save failure in saveInMemory and saveToFile also reports here, with code -2. The
         * activity therefore always finishes with RESULT_SAVED through this path.
         */
        @Override
        public void onError(int code, String msg) {
            setResult(RESULT_SAVED);
            finish();
        }

        public void saveInMemory(Bitmap source, Bitmap mosaicResult, CopyOnWriteArrayList<GraffitiPath> list) {
            // The mosaic bitmap is not used after this point, so it is recycled at once.
            if (mosaicResult != null && !mosaicResult.isRecycled()) {
                mosaicResult.recycle();
            }
            ByteArrayOutputStream baos = null;
            try {
                baos = new ByteArrayOutputStream();
                // The edited bitmap is written as a lossless PNG into memory. The quality argument
                // has no effect on the PNG format.
                source.compress(Bitmap.CompressFormat.PNG, 100, baos);
                // Leaves move mode before handing off to the presenter, so the move toggle is not
                // left on once the save completes.
                if (mMovePicBt.isSelected()) {
                    mMovePicBt.performClick();
                }
                if (!mGraffitiView.isModified()) {
                    mGraffitiView.getPrivateScale();
                }
                String bitmapBase64 = Base64Text.encode(baos.toByteArray(), true);
                // The activity is passed as the last argument, so the presenter can report back
                // through the ExportView callbacks.
                presenter.showDataSaveDialog( "" ,"1sdesdsdsd",
                        bitmapBase64, 1.0F,MapManageActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
                onError(-2, e.getMessage());
            }
        }

        public void saveToFile(Bitmap source, Bitmap mosaicResult, CopyOnWriteArrayList<GraffitiPath> list) {
            if (mosaicResult != null && !mosaicResult.isRecycled()) {
                mosaicResult.recycle();
            }
            ByteArrayOutputStream baos = null;
            File savePath;
            // The save path is chosen like this. An empty mSavePath means DCIM/Graffiti/<millis>.png.
            // Otherwise mSavePathIsDir says whether mSavePath is a folder, which then gets
            // <millis>.png, or is the full file path itself.
            String filepath = mGraffitiParams.mSavePath;
            boolean isdir = mGraffitiParams.mSavePathIsDir;
            if (TextUtils.isEmpty(filepath)) {
                File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM");
                File dir = new File(dcim, "Graffiti");
                savePath = new File(dir, System.currentTimeMillis() + ".png");
            } else {
                if (isdir) {
                    File dir = new File(filepath);
                    savePath = new File(dir, System.currentTimeMillis() + ".png");
                } else {
                    savePath = new File(filepath);
                }
            }
            // 创建保存文件所在的目录
            File parentDir = savePath.getParentFile();
            if (parentDir != null) {
                parentDir.mkdirs();
            }
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(savePath);
                baos = new ByteArrayOutputStream();
                source.compress(Bitmap.CompressFormat.PNG, 100, fos);
                String mImagePath = savePath.getAbsolutePath();
                // Adds the saved file's absolute path through the content resolver, using
                // ImageUtils.
                ImageUtils.addImage(getContentResolver(), savePath.getAbsolutePath());
                if (mMovePicBt.isSelected()) {
                    mMovePicBt.performClick();
                }
                if (!mGraffitiView.isModified()) {
                    mGraffitiView.getPrivateScale();
                }
                String bitmapBase64 = Base64Text.encode(baos.toByteArray(), true);
                // The map name comes from the sp_map_import_name preference, with an empty
                // default.
                presenter.showDataSaveDialog(PrefsHelper.getString(getApplication(), "sp_map_import_name", ""), mImagePath,
                        bitmapBase64, 1.0F,MapManageActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
                onError(-2, e.getMessage());
            } finally {
                if (fos != null) {
                    try {
                        fos.flush();
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * A positive params.mPaintSize overrides the view's paint size. The seek bar is rounded to
         * the nearest whole number, so 3.6 becomes 4 and 3.4 becomes 3.
         */
        @Override
        public void onReady() {
            //重置画笔大小
            mGraffitiView.setPaintSize(mGraffitiParams.mPaintSize > 0 ? mGraffitiParams.mPaintSize : mGraffitiView.getPaintSize());
            // setProgress fires the seek bar listener when the value changes. That listener writes
            // the rounded size back through Util.dp2px, or to the selected item.
            seekBar.setProgress((int) (mGraffitiView.getPaintSize() + 0.5f));
            // setProgress does not call the listener when the value is unchanged, so the label is
            // set here directly to keep it in step with the bar.
            textSize.setText(String.valueOf(seekBar.getProgress()));
        }

        @Override
        public void onSelectedItem(GraffitiSelectableItem selectableItem, boolean isTextItem) {
            if (isTextItem) {
                bottomPanel.setVisibility(View.VISIBLE);
            } else {
                bottomPanel.setVisibility(View.GONE);
                mEditContainer.setVisibility(View.VISIBLE);
            }
        }
        /**
         * Saving is routed through saveInMemory, which passes a PNG Base64 string to the presenter
         * without writing a file.
         */
        @Override
        public void onSaved(Bitmap source, Bitmap mosaicResult, CopyOnWriteArrayList list) {
           saveInMemory(source, mosaicResult,list);
        }
        /**
         * Tapping with an item pen creates nothing here; items are only added through the text and
         * image dialogs.
         */
        @Override
        public void onCreateSelectableItem(GraffitiView.Pen pen, float x, float y) {
        }
    }
    //编辑返回按钮
    @SuppressLint("ResourceType")
    private void showMapList() {
        if (mGraffitiParams != null) {
            mGraffitiView.clear();
        }
        // performClick toggles the button, so it is called only when the button is unselected;
        // afterwards move mode is always on.
        if (!mMovePicBt.isSelected()) {
            mMovePicBt.performClick();
        }
        hideSystemUi();
        // Move-pic is selected at this point, so on a visible panel the first branch of
        // hideWithFade is skipped and only a positive amplifier is reset to -1.
        hideWithFade(mPaintPanel);
        // 隐藏标题栏
        mTitleBarRl = findViewById(R.id.graffiti__title_bar);
        mTitleBarRl.setVisibility(View.GONE);
        mGraffitiView.setAmplifierScale(-1);
        mSelectDelLayout.setVisibility(View.GONE);
        // 隐藏编辑界面，显示地图列表
        mMovePicBt.setEnabled(false);
        if (recyclerView.getVisibility() != View.VISIBLE) {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }
    //工具栏点击监听
    public class ToolbarClickListener implements View.OnClickListener {
        /**
         * consume is reset at the start of each click. markedActiveView holds the button marked
         * last, so its selection can be cleared when another button is marked.
         */
        public boolean consume = false;
        public View markedActiveView, markedPressedView;
        @SuppressLint("ResourceType")
        @Override
        public void onClick(final View v) {
            consume = false;
            // Undo, redo and delete do not set consume, so those buttons also fall through to the
            // end and become the marked active view.
            if (v.getId() == R.id.bt_last) {
                FileLogger.logError(App.tagPrefix + "rosEU", "bt_last");
                if (mGraffitiView != null) {
                    mGraffitiView.undo();
                }
            } else if (v.getId() == R.id.bt_next) {
                if (mGraffitiView != null) {
                    mGraffitiView.redo();
                }
            }else if(v.getId() == R.id.bt_delete || v.getId() == R.id.bt_delete1 ){
                if (mGraffitiView != null) {
                    mGraffitiView.removeSelectedItem();
                }
            }
            if (consume) {
                if (markedPressedView != null) {
                    markedPressedView.setSelected(false);
                }
                v.setSelected(true);
                markedPressedView = v;
                return;
            }
            if (v.getId() == R.id.btn_clear) {
                consume = true;
                // The confirmation dialog appears when GraffitiParams.getDialogInterceptor() is null
                // or its onShow(...) returns false for CLEAR_ALL. Both dialog buttons show the title
                // bar with the edit background and hide the system bars again.
                if (GraffitiParams.getDialogInterceptor() == null ||
                        !GraffitiParams.getDialogInterceptor().onShow(MapManageActivity.this, mGraffitiView, GraffitiParams.DialogType.CLEAR_ALL)) {
                    DialogController.showEnterCancelDialog(MapManageActivity.this,
                            getString(R.string.graffiti_clear_screen),
                            getString(R.string.graffiti_cant_undo_after_clearing),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mGraffitiView.clear();
                                    if (mTitleBarRl != null) {
                                        mTitleBarRl.setVisibility(View.VISIBLE);
                                        mTitleBarRl.setBackgroundColor(ContextCompat.getColor(MapManageActivity.this,R.color.editbgcolor));
                                    }
                                    hideSystemUi();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (mTitleBarRl != null) {
                                        mTitleBarRl.setVisibility(View.VISIBLE);
                                        mTitleBarRl.setBackgroundColor(ContextCompat.getColor(MapManageActivity.this,R.color.editbgcolor));
                                    }
                                    hideSystemUi();
                                }
                            });
                }
            }
            if (!consume) {
                // Pending auto hide and show tasks are cancelled first, so they cannot undo the
                // state the user just pinned.
                if (v.getId() == R.id.graffiti_btn_hide_panel) {
                    mPaintPanel.removeCallbacks(mHidePanelTask);
                    mPaintPanel.removeCallbacks(mShowPanelTask);
                    v.setSelected(!v.isSelected());
                    if (!mHidePanelBt.isSelected()) {
                        showWithFade(mPaintPanel);
                    } else {
                        hideWithFade(mPaintPanel);
                    }
                    consume = true;
                } else if (v.getId() == R.id.graffiti_btn_finish) {
                    //点击确认保存地图
                        mGraffitiView.save();
                    consume = true;
                } else if (v.getId() == R.id.graffiti_btn_back) {
                    //返回
                    if(!mGraffitiView.isModified()){
                        showMapList();
                        return;
                    }else {
                        if (GraffitiParams.getDialogInterceptor() == null || !GraffitiParams.getDialogInterceptor()
                                .onShow(MapManageActivity.this, mGraffitiView, GraffitiParams.DialogType.SAVE)) {
                            DialogController.showEnterCancelDialog(MapManageActivity.this,
                                    getString(R.string.need_save),
                                    null,
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            mGraffitiView.save();
                                        }
                                    }, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            showMapList();
                                        }
                                    });
                        }
                        consume = true;
                    }
                } else if (v.getId() == R.id.btn_centre_pic) {
                    mGraffitiView.centrePic();
                    consume = true;
                } else if (v.getId() == R.id.btn_move_pic) {
                    // The toggle state alone decides touchScaleEnabled. The toast appears only
                    // when move mode is turned on.
                    v.setSelected(!v.isSelected());
                    touchScaleEnabled = v.isSelected();
                    if (touchScaleEnabled) {
                        Toast.makeText(getApplicationContext(), R.string.graffiti_moving_pic, Toast.LENGTH_SHORT).show();
                    }
                    consume = true;
                }
                if (!consume) {//编辑选中项
                    if (v.getId() == R.id.graffiti_selectable_edit) {
                        if (mGraffitiView.getSelectedItem() instanceof GraffitiText) {
                            // -1 is passed for both coordinates because the dialogs use x and y
                            // only when they create a new item, and here an existing item is being
                            // edited.
                            showTextDialog((GraffitiText) mGraffitiView.getSelectedItem(), -1, -1);
                        } else if (mGraffitiView.getSelectedItem() instanceof GraffitiBitmap) {
                            showImageDialog((GraffitiBitmap) mGraffitiView.getSelectedItem(), -1, -1);
                        }
                        consume = true;
                    }
                    if (!consume) {
                        if (markedActiveView != null)
                            markedActiveView.setSelected(false);
                        v.setSelected(true);
                        markedActiveView = v;
                    }
                }
            }
        }
    }
    @SuppressLint("ResourceType")
    private void showTextDialog(GraffitiText graffitiText, final float x, final float y) {
        if (isFinishing()) {
            return;
        }
        Dialog dialog = null;
        // The dialog theme follows the activity window. When its flags have FLAG_FULLSCREEN, the
        // fullscreen translucent theme is used; otherwise the plain translucent one.
        if ( (WindowManager.LayoutParams.FLAG_FULLSCREEN & getWindow().getAttributes().flags) != 0) {
            dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        } else {
            dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        }
        // Resizing for the soft keyboard keeps the text field and its buttons above the keyboard.
        Objects.requireNonNull(dialog.getWindow()).setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.show();
        final Dialog shownDialog = dialog;
        // Dismisses the dialog if the activity's decor view leaves its window, so the dialog does
        // not outlast the screen it belongs to. It is removed when the dialog is dismissed.
        final View.OnAttachStateChangeListener detachListener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                shownDialog.dismiss();
            }
        };
        getWindow().getDecorView().addOnAttachStateChangeListener(detachListener);
        ViewGroup content = (ViewGroup) View.inflate(getApplicationContext(), R.layout.graffiti_create_text, null);
        // A tap on the dialog's background dismisses it the same way as the confirm button, so the
        // typed text is kept.
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shownDialog.dismiss();
            }
        });
        dialog.setContentView(content);
        final EditText edit = content.findViewById(R.id.graffiti_selectable_edit);
        final View deleteBtn = content.findViewById(R.id.graffiti_text_cancel_btn);
        final TextView enterBtn = content.findViewById(R.id.graffiti_text_enter_btn);
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @SuppressLint("ResourceType")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The confirm button is enabled only while the trimmed text is not empty, and its
                // text colour changes with that state.
                if (TextUtils.isEmpty((edit.getText() + "").trim())) {
                    enterBtn.setEnabled(false);
                    enterBtn.setTextColor(0xffb3b3b3);
                } else {
                    enterBtn.setEnabled(true);
                    enterBtn.setTextColor(0xff232323);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Setting the text triggers the watcher, so the confirm button starts in the right state.
        // For a new item the text is empty and the button starts disabled.
        edit.setText(graffitiText == null ? "" : graffitiText.getText());
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected flag marks a cancel, and onDismiss reads it to throw the text away.
                deleteBtn.setSelected(true);
                shownDialog.dismiss();
            }
        });
        enterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shownDialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The detach listener is removed here, so a dismissed dialog is not dismissed
                // again when the activity's window goes away.
                getWindow().getDecorView().removeOnAttachStateChangeListener(detachListener);
                if (deleteBtn.isSelected()) {
                    mPaintPanel.removeCallbacks(mHidePanelTask);
                } else {
                    // The text is trimmed before use. Example: " abc " is stored as "abc", while a
                    // text of only spaces changes nothing.
                    String text = (edit.getText() + "").trim();
                    if (!TextUtils.isEmpty(text)) {
                        if (graffitiText == null) {
                            // A new text item takes the current pen, paint size, a copy of the
                            // colour, the rotation, the given x and y, and the original pivot.
                            mGraffitiView.addSelectableItem(new GraffitiText(mGraffitiView.getPen(), text, mGraffitiView.getPaintSize(), mGraffitiView.getColor().copy(), 0,
                                    mGraffitiView.getGraffitiRotateDegree(), x, y, mGraffitiView.getOriginalPivotX(), mGraffitiView.getOriginalPivotY()));
                        } else {
                            graffitiText.setText(text);
                        }
                        mGraffitiView.invalidate();
                    }
                }
            }
        });
        if (graffitiText == null) {
            // For a new item, a pending auto hide is cancelled, so the paint panel stays visible
            // while the dialog is open.
            mPaintPanel.removeCallbacks(mHidePanelTask);
        }
    }
    @SuppressLint("ResourceType")
    private void showImageDialog(GraffitiBitmap graffitiBitmap, final float x, final float y) {
        Dialog dialog = null;
        if ( (WindowManager.LayoutParams.FLAG_FULLSCREEN & getWindow().getAttributes().flags) != 0) {
            dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        } else {
            dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        }
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.show();
        final Dialog shownDialog = dialog;
        ViewGroup content = (ViewGroup) View.inflate(getApplicationContext(), R.layout.graffiti_create_bitmap, null);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shownDialog.dismiss();
            }
        });
        dialog.setContentView(content);
        ImageSelectorView imageSelector = new ImageSelectorView(this, false, 1, null,
                new ImageSelectorView.ImageSelectorListener() {
                    @Override
                    public void onEnter(List images) {
                        shownDialog.dismiss();
                        // Only the first chosen path is used; the selector is created with a limit
                        // of 1.
                        String path = (String) images.get(0);
                        // The image is loaded with a requested size of a quarter of the canvas.
                        // Example: a canvas of 1080 by 1920 asks for 270 by 480.
                        Bitmap bitmap = ImageUtils.createBitmapFromPath(path, mGraffitiView.getWidth() / 4, mGraffitiView.getHeight() / 4);
                        if (graffitiBitmap == null) {
                            mGraffitiView.addSelectableItem(new GraffitiBitmap(mGraffitiView.getPen(), bitmap, mGraffitiView.getPaintSize(),
                                    mGraffitiView.getColor().copy(), 0, mGraffitiView.getGraffitiRotateDegree(), x, y,
                                    mGraffitiView.getOriginalPivotX(), mGraffitiView.getOriginalPivotY()));
                        } else {
                            graffitiBitmap.setBitmap( bitmap);
                        }
                        mGraffitiView.invalidate();
                    }
                    @Override
                    public void onCancel() {
                        shownDialog.dismiss();
                    }
                });
        // The container is looked up only after setContentView, because it is part of the inflated
        // content.
        ViewGroup selectorContainer = shownDialog.findViewById(R.id.graffiti_image_selector_container);
        selectorContainer.addView(imageSelector);
    }

    @SuppressLint("ResourceType")
    @Override
    public void setDuration( int state) {
        switch (state){
            case 1:
                showLoadingDialog(MapManageActivity.this);
                Runnable r = new Runnable() {
                    public void run() {
                        dismissLoadingDialog();
                        setResult(RESULT_SAVED);
                        MapManageActivity.this.finish();
                    }
                };
                // The finish runs through the handler, so it happens on the handler's thread after
                // the 2000 ms delay, not at once.
                handler.postDelayed(r, 2000);
            break;
            case 3:
                break;
            case 4:
                dismissLoadingDialog();
                showMapList();
                break;
            default : break;
        }

    }
    //编辑颜色选择
    @RequiresApi(api = Build.VERSION_CODES.M)
    @SuppressLint("ResourceType")
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_set_color){
            showColorPopup(v);
        }else if(v.getId() == R.id.color_block){
            selectColor("block",v);
        }else if(v.getId() == R.id.color_idle){
            selectColor("idle",v);
        }else if(v.getId() == R.id.color_un_kown){
            selectColor("un_kown",v);
        }else if(v.getId() == R.id.tv_path_head_back){
            finish();
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @SuppressLint("ResourceType")
    private void selectColor(String key,View v){
            if(!key.trim().equals("") && key.trim().equals("block")){
                if (mGraffitiView.isSelectedItem()) {
                    mGraffitiView.setSelectedItemColor( currentContext.getColor(R.color.colorBlock));
                } else {
                    mGraffitiView.setColor( currentContext.getColor(R.color.colorBlock));
                }
                blockColor.setImageResource(R.mipmap.choose_black);
                idleColor.setImageResource(R.color.colorIdle);
                unknowColor.setImageResource(R.color.colorUnknow);
            }else if(!key.trim().equals("") && key.trim().equals("idle")){
                if (mGraffitiView.isSelectedItem()) {
                    mGraffitiView.setSelectedItemColor( currentContext.getColor(R.color.colorIdle));
                } else {
                    mGraffitiView.setColor( currentContext.getColor(R.color.colorIdle));
                }
                blockColor.setImageResource(R.color.colorBlock);
                idleColor.setImageResource(R.mipmap.choose_white);
                unknowColor.setImageResource(R.color.colorUnknow);
            }else if(!key.trim().equals("") && key.trim().equals("un_kown")){
                if (mGraffitiView.isSelectedItem()) {
                    mGraffitiView.setSelectedItemColor( currentContext.getColor(R.color.colorUnknow));
                } else {
                    mGraffitiView.setColor( currentContext.getColor(R.color.colorUnknow));
                }
                blockColor.setImageResource(R.color.colorBlock);
                idleColor.setImageResource(R.color.colorIdle);
                unknowColor.setImageResource(R.mipmap.choose_gray);
            }
    }
    @SuppressLint("ResourceType")
    private void showColorPopup(View v) {
        final View vPop = LayoutInflater.from(MapManageActivity.this).inflate(R.layout.pop_color, null);
        final PopupWindow popWnd = new PopupWindow(vPop, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //-----------------弹窗中的控件-------------------------
        vPop.findViewById(R.id.color_un_kown).setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View v) {
                set_color.setBackgroundResource(R.color.colorUnknow);
                if (mGraffitiView.isSelectedItem()) {
                    mGraffitiView.setSelectedItemColor( currentContext.getColor(R.color.colorUnknow));
                } else {
                    mGraffitiView.setColor(currentContext.getColor(R.color.colorUnknow));
                }
                popWnd.dismiss();
            }
        });
        vPop.findViewById(R.id.color_block).setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View v) {
                set_color.setBackgroundResource(R.color.colorBlock);
                if (mGraffitiView.isSelectedItem()) {
                    mGraffitiView.setSelectedItemColor( currentContext.getColor(R.color.colorBlock));
                } else {
                    mGraffitiView.setColor( currentContext.getColor(R.color.colorBlock));
                }
                popWnd.dismiss();
            }
        });
        vPop.findViewById(R.id.color_idle).setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View v) {
                set_color.setBackgroundResource(R.color.colorIdle);
                if (mGraffitiView.isSelectedItem()) {
                    mGraffitiView.setSelectedItemColor( currentContext.getColor(R.color.colorIdle));
                } else {
                    mGraffitiView.setColor( currentContext.getColor(R.color.colorIdle));
                }
                popWnd.dismiss();
            }
        });
        //------------------end-----------------------------------
        //点击外面的控件也可以使得PopUpWindow dimiss
        popWnd.setOutsideTouchable(true);
        popWnd.setTouchable(true);
        popWnd.showAsDropDown(v);
    }
    public void hideSystemUi() {
        // On KitKat and later, the navigation and status bars are hidden in sticky immersive mode.
        // Example: SDK 12 to 18 take the first branch, SDK 19 and above the second, and SDK 11 or
        // lower change nothing.
        int sdk = Build.VERSION.SDK_INT;
        if (sdk > Build.VERSION_CODES.HONEYCOMB && sdk < Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /*
     * @description 可通过此按钮退出编辑。
     */
    @SuppressLint("ResourceType")
    @Override
    public void onBackPressed() {
        // While the editor is shown, the first back press only leaves move mode; when move mode is
        // already off, it acts like the editor's back button, with its save check. While the list
        // is shown, back finishes the activity.
        if (recyclerView.getVisibility()!= View.VISIBLE) {
            //返回
            if (mMovePicBt.isSelected()) {
                mMovePicBt.performClick();
            } else {
                findViewById(R.id.graffiti_btn_back).performClick();
            }
        }else {
            finish();
        }
    }

    @SuppressLint("ResourceType")
    @Override
    public void onCancel() {
        // Cancelling returns from the editor to the map list.
        showMapList();
    }

    /*
     * @description 地图保存失败
     */
    @SuppressLint("ResourceType")
    @Override
    public void onExportEnd() {
        // The loading dialog is closed before the save failure message is shown.
        dismissLoadingDialog();
        messageHelper.showError(getString(R.string.save_map_fail));
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_map_manage;
    }
    /*
     * @description 显示地图列表
     */
    @Override
    public void showList(ArrayList mLists, String path) {
        // The list may be delivered from a background thread, so the adapter and the header are
        // updated on the UI thread.
        runOnUiThread(new Runnable() {
            @SuppressLint("ResourceType")
            @Override
            public void run() {
                if(mapAdapter == null){
                    mapAdapter = createMapAdapter();
                    recyclerView.setAdapter(mapAdapter);
                }
                // The adapter is given the presenter's list and the header shows the directory
                // path that came with it.
                mapAdapter.setItems(mLists);
                messageHelper.showSuccess(getString(R.string.get_map_list_success));
                mPathDirectionTv.setText(path);
            }
        });
    }
    /*
     * @description 显示地图加载成功提示语
     */
    @SuppressLint("ResourceType")
    @Override
    public void showTipWithDuration(String path, int time) {
        messageHelper.showSuccess(getString(R.string.load_map_success ));
        if(mPathNameTv != null){
            // The header shows the name of the map that was just loaded.
            mPathNameTv.setText(path);
        }

    }
    /*
     * @description 删除地图回调
     */
    @SuppressLint("ResourceType")
    @Override
    public void setProgressValue(int position) {
        if (mapAdapter != null) {
            // Only the removed row is refreshed; the adapter is given no new data here. The
            // success message appears only when an adapter exists.
            mapAdapter.notifyItemRemoved(position);
            messageHelper.showSuccess(getString(R.string.delete_map_success));
        }
    }
    /*
     * @description 重命名地图回调
     */
    @SuppressLint("ResourceType")
    @Override
    public void showResult(String oldname, String newtname, int position) {
        if (mapAdapter != null) {
            mapAdapter.notifyItemChanged(position);
            messageHelper.showSuccess(getString(R.string.rename_success));
        }
        // The header name changes only when it matches the old name after trimming, so renaming a
        // different map leaves the loaded map's name alone.
        if (mPathNameTv != null && oldname.equals(mPathNameTv.getText().toString().trim())) {
            mPathNameTv.setText(newtname);
        }
    }

    @Override
    public void setTitle(String message) {
        messageHelper.showError(message);
    }

    /**
     * Pressing a zoom button starts a continuous zoom in or out, and releasing or cancelling stops
     * it. It returns true so the UP event reaches this listener.
     */
    public class ZoomButtonTouchListener implements View.OnTouchListener {

        @SuppressLint("ResourceType")
        @Override
        public boolean onTouch(final View v, MotionEvent event) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    zooming = false;
                    v.setSelected(false);
                    break;
                case MotionEvent.ACTION_DOWN:
                    if (v.getId() == R.id.btn_amplifier) {
                        startZoom(0.05F);
                    } else if (v.getId() == R.id.btn_reduce) {
                        startZoom(-0.05F);
                    }
                    v.setSelected(true);
                    break;
            }
            return true;
        }
    }

    @Override
    public void showPreview(Bitmap bitmap) {
        // Replaces the editor's base image with the preview bitmap from the presenter.
        mGraffitiView.setBitmap(bitmap);
    }

    /**
     * A second press while zooming is ignored. The first step runs at once through run(), and the
     * runnable then reschedules itself on the main thread every animationFrameMs until the button
     * is released or a limit is hit.
     */
    private void startZoom(final float step) {
        if (!zooming) {
            zooming = true;
            // The pivot is the view centre, converted to image coordinates once at the start, so
            // it stays fixed for the whole zoom. getWidth() / 2 uses integer division.
            final float pivotX = mGraffitiView.toX(mGraffitiView.getWidth() / 2);
            final float pivotY = mGraffitiView.toY(mGraffitiView.getHeight() / 2);
            new Runnable() {
                @Override
                public void run() {
                    if (zooming) {
                        float zoom = mGraffitiView.getScale() + step;
                        // Example: a scale of 3.97 plus 0.05 gives 4.02, which is clamped to 4.0.
                        // zooming is set to false, so no further step is scheduled.
                        if (zoom > maxScale) {
                            zoom = maxScale;
                            zooming = false;
                        } else if (zoom < minScale) {
                            zoom = minScale;
                            zooming = false;
                        }
                        mGraffitiView.setScale(zoom, pivotX, pivotY);
                        if (zooming) {
                            ThreadUtil.getInstance().runOnMainThread(this, animationFrameMs);
                        }
                    }
                }
            }.run();
        }
    }


}
