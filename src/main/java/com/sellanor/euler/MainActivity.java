/*
 * Main robot-control screen: it shows the live map with path, laser-point and marker overlays, a
 * joystick, a side menu of switches and a status line, and it is the view for every presenter
 * injected below. initViews finds the views, wires menu taps, buttons and the joystick to
 * presenter calls, registers the event bus and two broadcast receivers, creates text-to-speech and
 * connects to the stored robot address. Map bitmaps arrive through showBitmap and are redrawn on
 * the UI thread. Layer data goes through a single background thread with one pending update per
 * layer, and each change ends in a UI-thread redraw. A touch on the map places a target ring whose
 * release becomes a dock pose, a pose-and-stop or a plain pose, and onDestroy undoes every
 * registration and releases every presenter.
 */
package com.sellanor.euler;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.AppConfig;
import app.data.MapStore;
import app.data.PrefsHelper;
import app.data.ProjectStore;
import app.di.module.AngleMenuPresenter;
import app.di.module.BatteryInfoPresenter;
import app.di.module.BeaconManager;
import app.di.module.BluetoothManager;
import app.di.module.ChargePresenter;
import app.di.module.ChildOnOffPresenter;
import app.di.module.NaviStatusPresenter;
import app.di.module.ChildSwitchPresenter;
import app.di.module.FloorPresenter;
import app.di.module.GyroController;
import app.di.module.LocationStorage;
import app.di.module.MapFetchPresenter;
import app.di.module.MapImportPresenter;
import app.di.module.MapRotator;
import app.di.module.MapSwitchPresenter;
import app.di.module.Presenter;
import app.di.module.SensorInfoPresenter;
import app.di.module.SensorListPresenter;
import app.di.module.SwitchPresenter;
import app.di.module.GraffitiWallPresenter;
import app.hardware.ViewNavigator;
import app.inject.InjectedActivity;
import app.inject.component.ActivityComponent;
import app.model.ExpandableDataManager;
import app.model.Pose;
import app.navigation.adapter.PlainNavTreeAdapter;
import app.robot.RobotManager;
import app.scroll.RecyclerScrollHelper;
import app.view.BitmapView;
import app.view.EditorView;
import app.view.ExceptionView;
import app.view.FormView;
import app.view.GpsView;
import app.view.GroupPointView;
import app.view.HintView;
import app.view.ItemListView;
import app.view.LocationView;
import app.view.MapDataView;
import app.view.NavigationView;
import app.view.PagedView;
import app.view.ProgressView;
import app.view.RouteView;
import app.view.SelectionView;

import cn.hzw.graffiti.GraffitiParams;

import com.sellanor.library.db.entity.ChildEntity;
import com.sellanor.library.db.entity.ChildNavPathEntity;
import com.sellanor.library.db.entity.ChildOnOffEntity;
import com.sellanor.library.db.entity.ChildPointEntity;
import com.sellanor.library.db.entity.GroupEntity;
import com.sellanor.library.widge.map.marker.NavTargetMarker;
import com.sellanor.library.widge.map.marker.ReChargeMarker;
import com.sellanor.library.widge.map.marker.RobotPositionMarker;
import com.sellanor.library.widge.map.steeringwheel.VirtualJoystickView;

import core.device.base.gui.drive.listener.MovingListener;
import map.layer.PathLayer;
import map.layer.PointLayer;
import map.view.MapView;
import robot.msg.BatteryInfoMsg;
import robot.msg.ConfigMsg;
import robot.msg.EmptyMsg;
import robot.msg.NamePairMsg;
import robot.msg.NullMsg;
import robot.msg.RechargeCommand;
import robot.result.RobotStatusResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

/**
 * The main screen and launcher: the live map with its layers and markers, the joystick, the side
 * menu of switches and the status line. It is the view of every main-screen presenter.
 */
public class MainActivity extends InjectedActivity implements ExceptionView, BitmapView,
        app.view.MapView, RouteView, ItemListView, MapDataView, app.view.SearchView, GpsView,
        SelectionView, LocationView, EditorView, PagedView, app.view.GraffitiView, FormView,
        GroupPointView, NavigationView, HintView, ProgressView {

    public static final String TAG = "MainActivity";
    public static final String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Request code for the map editor opened in setGraffitiParams; onActivityResult shows the
     * saved tip only when the editor returns MapManageActivity.RESULT_SAVED.
     */
    public static final int REQUEST_CODE_MAP_EDIT = 103;
    /**
     * onRequestPermissionsResult opens the graffiti screen only for this code, and only when the
     * first grant result is granted.
     */
    public static final int REQUEST_CODE_PERMISSION = 102;

    /**
     * Static so the static speak method can reach it without an activity instance. It is null
     * before initViews and after onDestroy, and speak does nothing in either state.
     */
    public static TextToSpeech tts;

    /**
     * Set through injectMainActivity in inject(). initViews already reads angleMenuPresenter, so
     * injection has to run before it. onDestroy releases every presenter from floorPresenter down;
     * viewNavigator, toastHelper and mapStore are not released here.
     */
    @Inject public ViewNavigator viewNavigator;
    @Inject public ProjectStore toastHelper;
    @Inject public MapStore mapStore;
    @Inject public FloorPresenter floorPresenter;
    @Inject public MapFetchPresenter mapFetchPresenter;
    @Inject public ChildSwitchPresenter childSwitchPresenter;
    @Inject public NaviStatusPresenter naviStatusPresenter;
    @Inject public MapSwitchPresenter mapSwitchPresenter;
    @Inject public SwitchPresenter switchPresenter;
    @Inject public ChildOnOffPresenter childOnOffPresenter;
    @Inject public SensorListPresenter sensorListPresenter;
    @Inject public SensorInfoPresenter sensorController;
    @Inject public ChargePresenter rechargeController;
    @Inject public GyroController mapController;
    @Inject public MapImportPresenter mapImportPresenter;
    @Inject public GraffitiWallPresenter graffitiWallPresenter;
    @Inject public MapRotator mapRotator;
    @Inject public BeaconManager beaconManager;
    @Inject public LocationStorage locationStorage;
    /**
     * Despite its type name, it only records touched map points here (recordPoint in onMapTouch).
     */
    @Inject public BluetoothManager poseController;
    @Inject public BatteryInfoPresenter batteryInfoPresenter;
    @Inject public AngleMenuPresenter angleMenuPresenter;

    /**
     * View fields are filled in initViews. Callbacks that touch them assume initViews has run;
     * refreshMenu is the only method that checks for null.
     */
    public TextView connectState;
    public TextView statusLine;
    public ImageView mapImage;
    public RobotPositionMarker robotMarker;
    public ReChargeMarker rechargeMarker;
    public NavTargetMarker targetMarker;
    public VirtualJoystickView joystick;
    public View loading;
    public RecyclerView sideMenu;
    public PlainNavTreeAdapter menuAdapter;

    /**
     * Newest map image from showBitmap. It is set on the UI thread and stays null until the first
     * map arrives. While it is null, redrawMap returns early and onMapTouch consumes no touches.
     * It is also handed to the wall editor and to exportImage.
     */
    public Bitmap mapBitmap;
    public final PointLayer pointLayer = new PointLayer();
    public final PathLayer pathLayer = new PathLayer();
    /**
     * Both layers are handed to mapView at construction. redrawMap has mapView draw them onto the
     * current map bitmap.
     */
    public final MapView mapView = new MapView(Arrays.asList(pathLayer, pointLayer));
    /**
     * One worker thread, so layer changes run in the order they were submitted and off the main
     * thread. onDestroy calls shutdownNow, after which execute would throw
     * RejectedExecutionException.
     */
    public final ExecutorService layerExecutor = Executors.newSingleThreadExecutor();
    /**
     * True while a point-layer update is queued but has not yet read its list. setRoutes drops new
     * scans while it is set; pathPending does the same for setItems.
     */
    public final AtomicBoolean pointsPending = new AtomicBoolean();
    public final AtomicBoolean pathPending = new AtomicBoolean();
    /**
     * Main-looper handler that drives statusTicker, so each status rebuild runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Written only by setConnected, alongside the connection label.
     */
    public boolean connected;
    /**
     * Text of the most recent toast, written on the UI thread in tipText.
     */
    public String lastTip;
    /**
     * Kept as given by setItemsList.
     */
    public List suggestions;

    /**
     * Refreshes the status line once a second while the screen is shown.
     */
    public final Runnable statusTicker = new Runnable() {
        // A RuntimeException from buildStatusText is only logged. The repost stays outside the
        // try, so one failure does not end the once-a-second chain.
        @Override
        public void run() {
            try {
                batteryInfoPresenter.buildStatusText(MainActivity.this);
            } catch (RuntimeException e) {
                Log.w(TAG, "status line: " + e);
            }
            // The chain runs until removeCallbacks in onPause or onDestroy. onResume removes it
            // before posting, so at most one chain is ever queued.
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Battery level and charger plug state of the device, for ChargePresenter.
     */
    public final BroadcastReceiver powerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Level and scale are passed through unchanged. A missing level defaults to 0 and a
            // missing scale to 100, so a missing level reads as 0 of 100.
            if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
                EventBus.getDefault().post(new BatteryInfoMsg(
                        intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0),
                        intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)));
            } else if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
                // Plug state is carried by the message type alone: NullMsg means plugged in,
                // EmptyMsg means unplugged.
                EventBus.getDefault().post(new NullMsg());
            } else if (Intent.ACTION_POWER_DISCONNECTED.equals(action)) {
                EventBus.getDefault().post(new EmptyMsg());
            }
        }
    };

    /**
     * The patrol service's broadcast: the night patrol runs the saved route.
     */
    public final BroadcastReceiver patrolReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast with the action registered in initViews starts a patrol; the intent's
            // contents are ignored.
            startPatrol();
        }
    };

    /**
     * QUEUE_FLUSH drops anything still being spoken, so the newest text always wins. The "patrol"
     * string is the utterance id.
     */
    public static void speak(String text) {
        if (tts != null) {
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "patrol");
        }
    }

    @Override
    public void inject(ActivityComponent activityComponent) {
        // Hands this activity to the component, which fills the @Inject fields.
        activityComponent.injectMainActivity(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        connectState = findViewById(R.id.tv_connect_state);
        statusLine = findViewById(R.id.tv_status_line);
        mapImage = findViewById(R.id.iv_map);
        robotMarker = findViewById(R.id.marker_robot);
        rechargeMarker = findViewById(R.id.marker_recharge);
        targetMarker = findViewById(R.id.marker_target);
        joystick = findViewById(R.id.joystick);
        loading = findViewById(R.id.pb_loading);
        sideMenu = findViewById(R.id.rv_side_menu);
        // updateMarkers is given to mapView as its projection callback, so mapView can have the
        // markers re-placed.
        mapView.setActivity(this);
        mapView.setProjection(this::updateMarkers);

        // Rows are built from angleMenuPresenter.getItems(). onMenuItemClick walks the same list
        // to turn a row into a group and child, so both have to stay in the same order.
        menuAdapter = new PlainNavTreeAdapter(this, angleMenuPresenter.getItems());
        sideMenu.setLayoutManager(new LinearLayoutManager(this));
        sideMenu.setAdapter(menuAdapter);
        sideMenu.addOnScrollListener(new RecyclerScrollHelper.ScrollListener());
        // Separates a single tap from a long press on the menu. Both find the row under the finger
        // and ignore touches that fall between rows.
        final GestureDetector menuTaps = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View row = sideMenu.findChildViewUnder(e.getX(), e.getY());
                if (row != null) {
                    onMenuItemClick(sideMenu.getChildAdapterPosition(row));
                }
                // Reports the tap as handled only when it landed on a row.
                return row != null;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View row = sideMenu.findChildViewUnder(e.getX(), e.getY());
                if (row != null) {
                    onPointLongClick(sideMenu.getChildAdapterPosition(row));
                }
            }
        });
        // Every touch is fed to the detector, but false is returned so the RecyclerView still
        // scrolls and its rows still receive the events.
        sideMenu.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                menuTaps.onTouchEvent(e);
                return false;
            }
        });

        // Each of the seven jump widgets has to sit inside ll_menu_jump, or the inner findViewById
        // returns null. A click hands the clicked view's own id to selectChild, so the presenter
        // tells the widgets apart by id.
        View jumps = findViewById(R.id.ll_menu_jump);
        int[] jumpIds = {R.id.widget_165_degrees, R.id.widget_105_degrees, R.id.widget_150_degrees,
                R.id.widget_180_degrees, R.id.piecePlace_dot_4_2, R.id.widget_120_degrees,
                R.id.widget_135_degrees};
        for (int id : jumpIds) {
            jumps.findViewById(id).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    angleMenuPresenter.selectChild(v.getId());
                }
            });
        }

        // Joystick: linear and angular speed to the robot while held, a stop on release.
        joystick.setOnMovingListener(new MovingListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onMove(double line, double ang, int pointer) {
                // Called on every joystick move with the current linear and angular values.
                // onRelease below resets them.
                mapRotator.setOffset(line, ang);
            }
        });
        joystick.setOnTouchEventListener(new VirtualJoystickView.TouchEventListener() {
            @Override
            public void onPress(MotionEvent motionEvent) {
            }

            @Override
            public void onMove(MotionEvent motionEvent) {
            }

            @Override
            public void onRelease(MotionEvent motionEvent) {
                mapRotator.resetRotation();
            }
        });

        // Both markers start with a default pose. setCoordinates later edits the recharge marker's
        // pose through getPosition instead of setting a new one.
        targetMarker.setPosition(new Pose());
        rechargeMarker.setPosition(new Pose());
        // The listener reports the angle first and in degrees. It is reordered here, and
        // onTargetChosen converts it to radians.
        targetMarker.setOnAngleCheckedListener((angle, x, y) -> onTargetChosen(x, y, angle));
        // onMapTouch returns true whenever a map is loaded, so the image keeps receiving the moves
        // and release of the same gesture.
        mapImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onMapTouch(event);
            }
        });

        // Each button runs exactly one presenter call through bindAction. The patrol button
        // instead saves the recorded points as a route and starts it.
        bindAction(R.id.btn_connect, () -> floorPresenter.onConnectClicked(this));
        bindAction(R.id.btn_build_map, () -> mapController.onActionClicked());
        bindAction(R.id.btn_save_map, () -> mapController.onSaveRequested(this, false));
        bindAction(R.id.btn_edit_map, () -> mapController.onMapOpenRequested(this));
        bindAction(R.id.btn_import_map, () -> mapImportPresenter.onImportClick(this));
        bindAction(R.id.btn_start_nav, () -> mapImportPresenter.onPrimaryClick());
        bindAction(R.id.btn_stop_nav, () -> mapImportPresenter.onSwitchClick());
        bindAction(R.id.btn_cancel_goal, () -> mapImportPresenter.cancelTask());
        bindAction(R.id.btn_max_speed, () -> mapImportPresenter.onMaxSpeedClick(this));
        bindAction(R.id.btn_rotate, () -> mapRotator.onRotateClick(this));
        bindAction(R.id.btn_recharge, () -> rechargeController.startRecharge());
        bindAction(R.id.btn_cancel_recharge, () -> rechargeController.cancelRunningRecharge());
        bindAction(R.id.btn_walls, () -> graffitiWallPresenter.onBitmapSelected(this, mapBitmap));
        bindAction(R.id.btn_add_point, () -> beaconManager.onAddPoint());
        bindAction(R.id.btn_patrol, this::saveRouteAndRun);

        // Subscribers below run on the main thread. onDestroy unregisters them before the
        // presenters are released.
        EventBus.getDefault().register(this);
        IntentFilter power = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        power.addAction(Intent.ACTION_POWER_CONNECTED);
        power.addAction(Intent.ACTION_POWER_DISCONNECTED);
        register(powerReceiver, power);
        // The patrol receiver listens for the action name held in AppConfig.
        register(patrolReceiver, new IntentFilter(AppConfig.getInstance().actionName));
        // Replaces the static engine and passes no init listener. onDestroy shuts it down and
        // clears the field.
        tts = new TextToSpeech(getApplicationContext(), null);

        // Connects to the stored robot address at once, as the patrol service's reconnect does;
        // with none stored yet the attempt fails and the address is set through Connect.
        floorPresenter.connect(PrefsHelper.getString(this, "sp_url", ""),
                parsePort(PrefsHelper.getString(this, "sp_port", "")), true);
    }

    /**
     * From API 33, receivers registered at runtime need an export flag. RECEIVER_NOT_EXPORTED
     * keeps other apps' broadcasts out, while system broadcasts such as the battery ones are still
     * delivered.
     */
    private void register(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    /**
     * Every id has to exist in the layout, or findViewById returns null and setting the listener
     * throws.
     */
    private void bindAction(int id, final Runnable action) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                action.run();
            }
        });
    }

    /**
     * The text is trimmed, so " 9090 " gives 9090. Any RuntimeException, such as
     * NumberFormatException for "" or a non-number, or NullPointerException for null, falls back
     * to FloorPresenter.DEFAULT_PORT, which must itself parse.
     */
    private static int parsePort(String port) {
        try {
            return Integer.parseInt(port.trim());
        } catch (RuntimeException e) {
            return Integer.parseInt(FloorPresenter.DEFAULT_PORT);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The recharge state is checked each time the screen returns. The ticker is then removed
        // and re-posted, so the first tick runs at once and only one chain exists.
        rechargeController.checkRechargeOnResume(this);
        handler.removeCallbacks(statusTicker);
        handler.post(statusTicker);
    }

    @Override
    public void onPause() {
        // Stops the status ticker while hidden; onResume starts it again.
        handler.removeCallbacks(statusTicker);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The ticker, the bus and both receivers are stopped first, so no callback reaches a
        // presenter after its release. The layer thread is then interrupted and the speech engine
        // shut down and cleared, so later speak calls do nothing.
        handler.removeCallbacks(statusTicker);
        EventBus.getDefault().unregister(this);
        unregisterReceiver(powerReceiver);
        unregisterReceiver(patrolReceiver);
        Presenter[] presenters = {floorPresenter, mapFetchPresenter, childSwitchPresenter,
                naviStatusPresenter, mapSwitchPresenter, switchPresenter, childOnOffPresenter, sensorListPresenter,
                sensorController, rechargeController, mapController, mapImportPresenter,
                graffitiWallPresenter, mapRotator, beaconManager, locationStorage, poseController,
                batteryInfoPresenter, angleMenuPresenter};
        for (Presenter presenter : presenters) {
            presenter.release();
        }
        layerExecutor.shutdownNow();
        if (tts != null) {
            tts.shutdown();
            tts = null;
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A wall result is applied only with RESULT_OK and non-null data. Any other request code
        // or result is ignored.
        if (requestCode == GraffitiWallPresenter.REQUEST_CODE_WALL && resultCode == RESULT_OK && data != null) {
            graffitiWallPresenter.addVirtualWalls(this, data);
        } else if (requestCode == REQUEST_CODE_MAP_EDIT && resultCode == MapManageActivity.RESULT_SAVED) {
            tip(R.string.main_map_saved);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked, matching the first permission in the request.
        if (requestCode == REQUEST_CODE_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            graffitiWallPresenter.openGraffiti(this);
        }
    }

    // ---------------------------------------------------------------- bus

    /**
     * A robot address to connect to: from the address dialog, or the patrol service's reconnect
     * (enabled), which then switches the screen's read-outs on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ConfigMsg configMsg) {
        // The key carries the port text and the value the address. The port goes through
        // parsePort, so a bad port falls back to the default.
        RobotManager.getInstance().connect(configMsg.getValue(), parsePort(configMsg.getKey()), configMsg.isEnabled());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RechargeCommand command) {
        // Only the exact content "cancelRecharge" acts; any other command is ignored.
        if ("cancelRecharge".equals(command.getContent())) {
            rechargeController.cancelRecharge();
        }
    }

    /**
     * Posted once an automatic connect succeeded: the map, the robot pose, the robot's work state
     * and its sensors are switched on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NamePairMsg namePairMsg) {
        // The map fetch and the child switch are toggled only when their menu entries are off, so
        // an already-running feed is not switched off. The lidar and pose feeds are started
        // unconditionally.
        ExpandableDataManager data = ExpandableDataManager.from(this);
        if (!data.getStartChild().isOn()) {
            mapFetchPresenter.toggle();
        }
        childSwitchPresenter.startLidar();
        childOnOffPresenter.enable();
        if (!data.getChildSwitch().isOn()) {
            switchPresenter.toggleChildSwitch();
        }
        refreshMenu();
    }

    // ---------------------------------------------------------------- controls

    /**
     * A tap on a row of the side menu: rows are each group's header followed by its children.
     */
    public void onMenuItemClick(int position) {
        // Assumes every group shows its header followed by all of its children. Example with child
        // counts 2 and 3: rows 0 and 3 are headers, and position 4 goes 4 → 4−3 = 1 in group 1,
        // giving onChildClick(1, 0). Headers, rows past the end and −1 do nothing.
        List groups = angleMenuPresenter.getItems();
        int row = position;
        for (int group = 0; group < groups.size() && row >= 0; group++) {
            int size = ((GroupEntity) groups.get(group)).getChildren().size();
            if (row == 0) {
                return;
            }
            if (row <= size) {
                onChildClick(group, row - 1);
                return;
            }
            row -= size + 1;
        }
    }

    /**
     * Items are matched by identity against the fixed children of ExpandableDataManager, and the
     * first match wins. Every branch ends in refreshMenu so the switch states are redrawn.
     */
    public void onChildClick(int group, int child) {
        ExpandableDataManager data = ExpandableDataManager.from(this);
        Object item = data.getChild(group, child);
        if (item == data.getStartChild()) {
            mapFetchPresenter.toggle();
        } else if (item == data.getHomeChild()) {
            sensorController.toggleSensorInfo();
        } else if (item == data.getLocationChild()) {
            childOnOffPresenter.enable();
        } else if (item == data.getAltitudeChild()) {
            childOnOffPresenter.toggle();
        } else if (item == data.getStopChild()) {
            naviStatusPresenter.toggleOnOff();
        } else if (item == data.getRouteChild()) {
            mapSwitchPresenter.toggle();
        } else if (item == data.getChildSwitch()) {
            switchPresenter.toggleChildSwitch();
        } else if (item == data.getChildOnOff() || item == data.getChildNavOnOff()) {
            rechargeController.toggleChildOnOff();
        } else if (item == data.getChildStateOnOff()) {
            // This entry only flips its own flag; no presenter is involved.
            data.getChildStateOnOff().setOn(!data.getChildStateOnOff().isOn());
        } else if (item == data.getAlarmChild()) {
            sensorListPresenter.toggleNavigation();
        } else if (item == data.getCameraChild()) {
            childSwitchPresenter.toggleLidar();
        } else if (item == data.getSensorChild()) {
            mapImportPresenter.onTaskClick();
        } else if (item == data.getChildEntity()) {
            rechargeController.toggleChildName();
        } else if (group == 6 && child > 0) {
            beaconManager.onPointClicked(child);
        }
        refreshMenu();
    }

    /**
     * A long press on a recorded point (the map group, the last in the menu; not its origin)
     * deletes it.
     */
    public void onPointLongClick(int position) {
        // The map group is taken to be the menu's last group, so its children fill the last
        // points.size() rows. Example: 20 rows and 5 points put rows 15–19 on children 0–4, so row
        // 17 gives child 2. Child 0 and rows above the group give 0 or less and are ignored.
        List<ChildEntity> points = ExpandableDataManager.from(this).getMapGroup().getChildren();
        int child = position - (menuAdapter.getItemCount() - points.size());
        if (child > 0) {
            beaconManager.onPointUpdated(6, child, (ChildPointEntity) points.get(child));
        }
    }

    /**
     * Presenter callbacks can arrive before initViews creates the adapter, hence the null check.
     * The whole list is rebound, not single rows.
     */
    public void refreshMenu() {
        if (menuAdapter != null) {
            menuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A touch on the map puts the target ring there (in map pixels); its released angle chooses
     * the heading.
     */
    public boolean onMapTouch(MotionEvent event) {
        // Only a DOWN places the ring. Later moves and the release are forwarded to a visible
        // ring, which turns it. Every event returns true while a map is loaded, and false with no
        // map, so no gesture starts.
        if (mapBitmap != null && event.getAction() != MotionEvent.ACTION_DOWN
                && targetMarker.getVisibility() == View.VISIBLE) {
            // The rest of the gesture turns the ring; its release sends the goal or pose.
            targetMarker.dispatchTouch(event);
        }
        if (mapBitmap == null || event.getAction() != MotionEvent.ACTION_DOWN) {
            return mapBitmap != null;
        }
        float[] m = mapMatrix();
        // Screen to map pixels, undoing the image's offset and scale. For example, x 300 with
        // translate 100 and scale 2 gives px 100. Rotation or skew in the matrix is not taken into
        // account.
        double px = (event.getX() - m[Matrix.MTRANS_X]) / m[Matrix.MSCALE_X];
        double py = (event.getY() - m[Matrix.MTRANS_Y]) / m[Matrix.MSCALE_Y];
        poseController.recordPoint(px, py);
        targetMarker.setVisibility(View.VISIBLE);
        // The ring starts its drag from this event at the computed map-pixel position.
        targetMarker.dragTo(event, px, py);
        return true;
    }

    public void onTargetChosen(double x, double y, double angle) {
        // Degrees to radians: 90 becomes π/2, about 1.5708.
        double yaw = angle * Math.PI / 180.0;
        // Tried in order, each reporting whether it handled the choice: a pending dock-pose
        // choice, then a pose-and-stop, and only if both decline a plain pose. Short-circuiting
        // means no later call runs once one succeeds.
        if (!rechargeController.applyRechargeAt(x, y, yaw)
                && !mapImportPresenter.sendPoseAndStop(x, y, yaw)) {
            mapImportPresenter.sendPose(x, y, yaw);
        }
        // The ring is hidden after every choice, whichever call took it.
        targetMarker.setVisibility(View.GONE);
        refreshMenu();
    }

    /**
     * The nine values are read in row-major order. Callers read only the translation and scale
     * entries.
     */
    private float[] mapMatrix() {
        float[] values = new float[9];
        Matrix matrix = mapImage.getImageMatrix();
        matrix.getValues(values);
        return values;
    }

    /**
     * All three markers receive the same offset and scale, so they move and zoom together with the
     * image.
     */
    public void updateMarkers() {
        // Map pixels to screen: the image's offset and scale in its view.
        float[] m = mapMatrix();
        robotMarker.updatePosition(m[Matrix.MTRANS_X], m[Matrix.MTRANS_Y], 1, m[Matrix.MSCALE_X]);
        rechargeMarker.updatePosition(m[Matrix.MTRANS_X], m[Matrix.MTRANS_Y], 1, m[Matrix.MSCALE_X]);
        targetMarker.updatePosition(m[Matrix.MTRANS_X], m[Matrix.MTRANS_Y], 1, m[Matrix.MSCALE_X]);
    }

    /**
     * Draws the map with its path and laser-point layers, then the stored walls on that frame.
     */
    public void redrawMap() {
        // Does nothing until a map exists. The layers are drawn first, and lineCanvas is then
        // pointed at that result so the stored walls land on the same frame before it is shown.
        // Must run on the UI thread, as showBitmap and onLayer arrange.
        if (mapBitmap == null) {
            return;
        }
        mapView.setBitmap(mapBitmap);
        mapView.drawLayers();
        mapView.lineCanvas.setBitmap(mapView.getBitmap());
        mapView.loadWalls();
        mapImage.setImageBitmap(mapView.getBitmap());
    }

    /**
     * The layers wait inside their setters, so data is handed over off the main thread.
     */
    private void onLayer(final Runnable change) {
        // Changes run one at a time on the layer thread, keeping their order, and each finishes by
        // posting a full redraw to the UI thread.
        layerExecutor.execute(new Runnable() {
            @Override
            public void run() {
                change.run();
                runOnUiThread(MainActivity.this::redrawMap);
            }
        });
    }

    /**
     * Saves the map group's recorded points as a route, then runs it.
     */
    public void saveRouteAndRun() {
        // Index 0 is skipped as the group's origin. Every later child must be a ChildPointEntity
        // or the cast throws. Copies are named by index, so 3 children give "p1" and "p2", keeping
        // x, y, altitude, px and py.
        List<ChildEntity> children = ExpandableDataManager.from(this).getMapGroup().getChildren();
        List<ChildPointEntity> points = new ArrayList<>();
        for (int i = 1; i < children.size(); i++) {
            ChildPointEntity p = (ChildPointEntity) children.get(i);
            points.add(new ChildPointEntity("p" + i, p.getX(), p.getY(), p.getAltitude(), p.getPx(), p.getPy(), false));
        }
        // With no recorded points nothing is saved, and startPatrol runs whatever route was saved
        // before.
        if (points.isEmpty()) {
            startPatrol();
        } else {
            // The name carries the current milliseconds, so each save adds a new route instead of
            // replacing one.
            locationStorage.savePath("route_" + System.currentTimeMillis(), "", 0, points);
            startPatrol();
        }
    }

    /**
     * Runs the newest saved route once; App.startTime marks the patrol start for the interval.
     */
    public void startPatrol() {
        // A null or empty result clears the cruise flag and shows a tip. Otherwise startTime is
        // stamped and the last entry of queryAll is started at index 0. The flag is not set to
        // true here.
        List<ChildNavPathEntity> paths = locationStorage.paths().queryAll();
        if (paths == null || paths.isEmpty()) {
            App.isStartCalvoTra = false;
            tip(R.string.main_no_route);
        } else {
            App.startTime = new Date();
            locationStorage.startPath(paths.get(paths.size() - 1), 0);
        }
    }

    private void tip(int resId) {
        tipText(getString(resId));
    }

    /**
     * Posts to the UI thread, so tips can be shown from any thread; lastTip is updated there too.
     */
    private void tipText(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                lastTip = text;
                Toast.makeText(MainActivity.this, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sets view text, so callers must be on the UI thread.
     */
    private void setConnected(boolean isConnected) {
        connected = isConnected;
        connectState.setText(isConnected ? R.string.main_connected : R.string.no_connected);
        refreshMenu();
    }

    // ---------------------------------------------------------------- BaseView

    @Override
    public void showProgress() {
        // Many callbacks below only show a fixed tip. The message is chosen by which callback a
        // presenter calls, not by what the callback's name suggests.
        tip(R.string.main_nav_not_running);
    }

    @Override
    public void hideProgress() {
        // Only hides the spinner; setLoadingState shows it.
        loading.setVisibility(View.GONE);
    }

    @Override
    public void showMessage() {
    }

    /**
     * A dialog opened.
     */
    @Override
    public void onRestart2() {
        // Re-hides the system navigation bar when a dialog opens; onRetry does the same when one
        // closes.
        hideNavigationBar();
    }

    @Override
    public void onResume2() {
    }

    /**
     * A dialog closed.
     */
    @Override
    public void onRetry() {
        hideNavigationBar();
    }

    @Override
    public void onDataLoaded() {
        tip(R.string.main_busy);
    }

    @Override
    public void refreshView() {
        tip(R.string.file_dir_error);
    }

    @Override
    public void showEmpty() {
    }

    @Override
    public void showNetworkError() {
        tip(R.string.no_connected);
    }

    @Override
    public void showLoadingFailed() {
    }

    @Override
    public void hideKeyboard() {
        tip(R.string.main_map_not_loaded);
    }

    @Override
    public void finishView() {
        tip(R.string.please_input_right_name);
    }

    @Override
    public void clearState() {
    }

    @Override
    public void showDialog() {
        tip(R.string.no_connected);
    }

    @Override
    public void dismissDialog() {
    }

    @Override
    public void onPause2() {
        tip(R.string.main_cannot_recharge);
    }

    @Override
    public void onDestroyView() {
    }

    // ---------------------------------------------------------------- ExceptionView (connection)

    @Override
    public void onTimeout() {
        tip(R.string.main_invalid_port);
    }

    @Override
    public void onFinish() {
        tip(R.string.main_invalid_url);
    }

    @Override
    public void showException(Exception ex) {
        // Marks the robot disconnected, then shows the error text, which is empty when no
        // exception is given.
        setConnected(false);
        tipText(getString(R.string.main_connect_error, ex == null ? "" : ex.getMessage()));
    }

    /**
     * A connect result other than "already connected": the robot is connected.
     */
    @Override
    public void showCrashDialog() {
        // Both this and dismissError mark the robot connected; only this one shows a tip.
        setConnected(true);
        tip(R.string.main_connected);
    }

    @Override
    public void dismissError() {
        setConnected(true);
    }

    /**
     * The connection dropped; the switches were reset.
     */
    @Override
    public void showRetry() {
        // The robot marker is hidden because its last pose no longer reflects a live connection.
        setConnected(false);
        robotMarker.setVisibility(View.GONE);
        tip(R.string.no_connected);
    }

    public void clearError() {
    }

    public void onDialogCancelled() {
        hideNavigationBar();
    }

    // ---------------------------------------------------------------- BitmapView (live map)

    @Override
    public void showBitmap(final Bitmap bitmap) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The assignment and redraw both run on the UI thread, the same thread that reads
                // mapBitmap in onMapTouch.
                mapBitmap = bitmap;
                redrawMap();
            }
        });
    }

    @Override
    public void onImageCleared() {
        runOnUiThread(this::refreshMenu);
    }

    // ---------------------------------------------------------------- MapView (location quality)

    @Override
    public void showMap() {
        refreshMenu();
    }

    @Override
    public void hideMap() {
        refreshMenu();
    }

    // ---------------------------------------------------------------- RouteView (laser points)

    @Override
    public void clearRoutes() {
        // Clearing goes through the layer thread, so it cannot overtake an update already queued
        // there.
        onLayer(pointLayer::clear);
    }

    @Override
    public void setRoutes(final List list) {
        // A layer update waits 400 ms while scans come every 100 ms: one update waits at a time
        // and copies the newest scan, as the message's list is refilled in place.
        if (pointsPending.compareAndSet(false, true)) {
            // pending clears the flag inside the layer task just before the copy. Example: scans
            // at 0, 100 and 200 ms while a task is queued are dropped until that task starts, and
            // the next scan then queues a new update.
            onLayer(() -> pointLayer.updatePoints(new ArrayList(pending(pointsPending, list))));
        }
    }

    @Override
    public void onRouteSelected() {
        // Disabling is queued on the layer thread and followed by a redraw. hideRoutes below
        // re-enables the layer directly on the calling thread without queuing a redraw.
        onLayer(() -> pointLayer.setEnabled(false));
        refreshMenu();
    }

    @Override
    public void hideRoutes() {
        pointLayer.setEnabled(true);
        refreshMenu();
    }

    // ---------------------------------------------------------------- ItemListView (planned path)

    @Override
    public void onListRefresh() {
        // The path layer is shown directly on the calling thread, not through onLayer.
        pathLayer.show();
        refreshMenu();
    }

    @Override
    public void onItemRemoved() {
        onLayer(pathLayer::clear);
    }

    @Override
    public void onListEmpty() {
        onLayer(pathLayer::hide);
        refreshMenu();
    }

    @Override
    public void setItems(final List list) {
        if (pathPending.compareAndSet(false, true)) {
            onLayer(() -> pathLayer.setPoints(new ArrayList(pending(pathPending, list))));
        }
    }

    /**
     * Returns the list unchanged. Clearing the flag here, inside the running task, is what lets
     * the next update be queued.
     */
    private static List pending(AtomicBoolean flag, List list) {
        flag.set(false);
        return list;
    }

    // ---------------------------------------------------------------- MapDataView (robot pose)

    @Override
    public void onMapReady() {
        // Hides the robot marker until showMapData brings a new pose.
        robotMarker.setVisibility(View.GONE);
        refreshMenu();
    }

    @Override
    public void showMapData(Pose pose) {
        // As the layers drop data while off: a pose still on its way when the switch went off.
        if (!ExpandableDataManager.from(this).getCameraChild().isOn()) {
            return;
        }
        robotMarker.setPosition(pose);
        robotMarker.setVisibility(View.VISIBLE);
        // Re-places the markers so the robot marker picks up the current image offset and scale.
        updateMarkers();
    }

    // ---------------------------------------------------------------- SearchView (goal status)

    @Override
    public void showSearchResult(RobotStatusResult result) {
        // A null result or description leaves the current status text unchanged.
        if (result != null && result.getDescription() != null) {
            statusLine.setText(result.getDescription());
        }
    }

    @Override
    public void onSearchEmpty() {
        refreshMenu();
    }

    // ---------------------------------------------------------------- GpsView (sensors, battery)

    @Override
    public void showGps() {
        // Shows the low-power dialog from the recharge presenter.
        rechargeController.showLowPowerDialog(this);
    }

    @Override
    public void hideGps() {
        refreshMenu();
    }

    // ---------------------------------------------------------------- SelectionView (work state)

    @Override
    public void onChanged() {
        refreshMenu();
    }

    @Override
    public void setSelectedIndex(int position) {
        refreshMenu();
    }

    // ---------------------------------------------------------------- LocationView (charging)

    @Override
    public void onLocationUpdate() {
        tip(R.string.main_power_disconnected);
    }

    @Override
    public void setCoordinates(double x, double y, double angle) {
        // Writes into the recharge marker's existing pose, set in initViews, and then shows it.
        rechargeMarker.getPosition().setX(x);
        rechargeMarker.getPosition().setY(y);
        rechargeMarker.getPosition().setYaw(angle);
        rechargeMarker.setVisibility(View.VISIBLE);
        updateMarkers();
    }

    @Override
    public void setAddress(String address) {
        tipText(address);
    }

    @Override
    public void setZoomEnabled(boolean enabled) {
        refreshMenu();
    }

    @Override
    public void onLocationLost() {
        tip(R.string.main_recharge_busy);
    }

    @Override
    public void onPanelOpen() {
        tip(R.string.main_power_connected);
    }

    @Override
    public void onPanelClose() {
        hideNavigationBar();
    }

    /**
     * Charge-point choice: the ring is put on the robot and its release sets the dock pose.
     */
    @Override
    public void setLocationVisible(boolean visible) {
        // The same ring is used for choosing the dock pose and the initial pose. onTargetChosen
        // decides which one its release sets.
        showTargetAtRobot(visible);
    }

    @Override
    public void setSubtitle(String subtitle) {
        statusLine.setText(subtitle);
    }

    @Override
    public void setBatteryInfo(BatteryInfoMsg result) {
    }

    @Override
    public void setTrackingEnabled(boolean enable) {
        showTargetAtRobot(enable);
    }

    /**
     * When shown, the ring moves to the robot's current pose if one is known, otherwise it stays
     * where it was. updateMarkers then applies the current image transform.
     */
    private void showTargetAtRobot(boolean visible) {
        if (visible) {
            Pose pose = RobotManager.getInstance().getPose();
            if (pose != null) {
                targetMarker.setCoords(pose.getX(), pose.getY());
            }
            targetMarker.setVisibility(View.VISIBLE);
            updateMarkers();
        } else {
            targetMarker.setVisibility(View.GONE);
        }
        refreshMenu();
    }

    // ---------------------------------------------------------------- EditorView (navigation, import)

    @Override
    public void onFinishEdit() {
        tip(R.string.main_nav_stop_failed);
    }

    @Override
    public void enableEditing() {
        refreshMenu();
    }

    @Override
    public void unlockEditing() {
        tip(R.string.main_import_failed);
    }

    @Override
    public void lockEditing() {
        tip(R.string.main_nav_started);
    }

    /**
     * Initial-pose choice on or off.
     */
    @Override
    public void setSaveEnabled(boolean enabled) {
        refreshMenu();
    }

    @Override
    public void showSaveTip() {
        tip(R.string.main_invalid_value);
    }

    @Override
    public void setLoadingState(boolean loading) {
        // The parameter hides the field of the same name, hence this.loading.
        this.loading.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void clearFields() {
    }

    @Override
    public void onBrushChanged() {
        tip(R.string.main_nav_start_failed);
    }

    @Override
    public void showWarning() {
    }

    @Override
    public void hideWarning() {
        tip(R.string.main_nav_running);
    }

    @Override
    public void showSaveDialog() {
        tip(R.string.main_nav_stopped);
    }

    @Override
    public void onSaveFailed() {
        tip(R.string.main_not_localized);
    }

    @Override
    public void onDrawingChanged() {
        tip(R.string.main_invalid_value);
    }

    /**
     * Initial-pose choice: the ring is put on the robot; its release sets the pose.
     */
    @Override
    public void configureView() {
        showTargetAtRobot(true);
    }

    /**
     * Initial-pose choice ended.
     */
    @Override
    public void onBackPressed2() {
        showTargetAtRobot(false);
    }

    @Override
    public void setItemsList(List item) {
        // Only stored; nothing else in this screen reads it.
        suggestions = item;
    }

    public void onMapImporting() {
        tip(R.string.main_map_importing);
    }

    public void onImportUnavailable() {
        tip(R.string.main_import_unavailable);
    }

    // ---------------------------------------------------------------- FormView / SubmitView (walls)

    @Override
    public void onReset() {
        tip(R.string.main_map_not_loaded);
    }

    @Override
    public void onSubmit() {
        tip(R.string.main_mapping_running);
    }

    // ---------------------------------------------------------------- PagedView (rotate)

    @Override
    public void loadNextPage() {
        tip(R.string.main_invalid_value);
    }

    // ---------------------------------------------------------------- GraffitiView (mapping)

    @Override
    public void saveDrawing() {
        tip(R.string.main_mapping_failed);
    }

    @Override
    public void clearDrawing() {
        tip(R.string.save_map_fail);
    }

    @Override
    public void undo() {
        tip(R.string.main_mapping_running);
    }

    @Override
    public void redo() {
        tip(R.string.main_map_not_ready);
    }

    /**
     * The map image saved for editing: opens the map editor with it.
     */
    @Override
    public void setGraffitiParams(GraffitiParams params) {
        // The map editor's result comes back to onActivityResult under REQUEST_CODE_MAP_EDIT.
        Intent intent = new Intent(this, MapManageActivity.class);
        intent.putExtra(MapManageActivity.KEY_GRAFFITI_PARAMS, params);
        startActivityForResult(intent, REQUEST_CODE_MAP_EDIT);
    }

    /**
     * Not mapping: the live map goes to the map editor.
     */
    @Override
    public void showTools() {
        // Hands the current map image, possibly null before the first map, to exportImage.
        mapController.exportImage(this, mapBitmap);
    }

    @Override
    public void hideTools() {
        tip(R.string.main_map_saved);
    }

    @Override
    public void setEditable(boolean editable) {
        tip(R.string.main_mapping_started);
    }

    @Override
    public void setToolsVisible(boolean visible, boolean animation) {
        // Chooses the saved or failed tip from the visible flag.
        tip(visible ? R.string.main_map_saved : R.string.save_map_fail);
    }

    public void showDisconnected() {
        tip(R.string.no_connected);
    }

    public void showBusy() {
        tip(R.string.main_busy);
    }

    public void showNotReady() {
        tip(R.string.main_map_not_ready);
    }

    public void showEmptyName() {
        tip(R.string.please_input_right_name);
    }

    public void showNoImage() {
        tip(R.string.main_no_map_image);
    }

    // ---------------------------------------------------------------- GroupPointView (points)

    @Override
    public void removeGroup(int position) {
        // The point and group callbacks only rebind the menu, since the menu reads its data from
        // ExpandableDataManager.
        refreshMenu();
    }

    @Override
    public void updateGroup(int position, GroupEntity groupEntity) {
        refreshMenu();
    }

    @Override
    public void deletePoint(int groupPosition, int pointPosition, ChildPointEntity point) {
        refreshMenu();
    }

    @Override
    public void updatePoint(int groupPosition, int pointPosition, ChildPointEntity point) {
        refreshMenu();
    }

    public void showNotLocalized() {
        tip(R.string.main_not_localized);
    }

    public void showTooFar() {
        tip(R.string.main_point_too_near);
    }

    public void showNotStarted() {
        tip(R.string.main_not_started);
    }

    // ---------------------------------------------------------------- NavigationView (routes)

    @Override
    public void showRoute() {
    }

    @Override
    public void hideRoute() {
    }

    @Override
    public void onPathStart() {
    }

    @Override
    public void onPathEnd() {
        // Clears the cruise flag without a tip; onNavStop clears it and shows the stopped tip.
        App.isStartCalvoTra = false;
    }

    @Override
    public void onNavPause() {
    }

    @Override
    public void onNavStart() {
        // Only shows a tip; the cruise flag is left unchanged.
        tip(R.string.main_patrol_started);
    }

    @Override
    public void onNavStop() {
        App.isStartCalvoTra = false;
        tip(R.string.main_patrol_stopped);
    }

    @Override
    public void setPoints(List points) {
    }

    @Override
    public void setMapRange(int height, int width) {
    }

    @Override
    public void addPathWithPoints(ChildNavPathEntity path, List points) {
    }

    @Override
    public void addPath(ChildNavPathEntity path) {
    }

    @Override
    public void addSegment(ChildPointEntity start, ChildPointEntity end) {
    }

    @Override
    public void addPoint(ChildPointEntity point) {
    }

    @Override
    public void removePoint(int position) {
    }

    @Override
    public void replaceGroup(int position, GroupEntity groupEntity) {
    }

    @Override
    public void showPathWithPoints(Pose pose, List pointList) {
    }

    @Override
    public void clearPoints() {
    }

    @Override
    public void updatePath(ChildNavPathEntity newPath, List updatePointList) {
    }

    @Override
    public void showPoints() {
    }

    @Override
    public void updateSegment(ChildPointEntity start, ChildPointEntity end) {
    }

    // ---------------------------------------------------------------- HintView / ProgressView

    @Override
    public void setHint(String hint) {
        // Shares the status line with setSubtitle, showSearchResult and the once-a-second status
        // text.
        statusLine.setText(hint);
    }

    /**
     * Scrolls the side menu to the row where the chosen section starts.
     */
    @Override
    public void setPercent(int percent) {
        // The value is passed unchanged as a menu row position, not scaled as a percentage.
        RecyclerScrollHelper.scrollToPosition(sideMenu, percent);
    }
}
