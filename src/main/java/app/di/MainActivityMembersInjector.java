package app.di;

import app.data.MapStore;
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
import app.di.module.SensorInfoPresenter;
import app.di.module.SensorListPresenter;
import app.di.module.SwitchPresenter;
import app.di.module.GraffitiWallPresenter;
import app.hardware.ViewNavigator;

import com.sellanor.euler.MainActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills MainActivity's injected fields, one provider per field, after the supertype injector has
 * run.
 */
public final class MainActivityMembersInjector implements MembersInjector<MainActivity> {
  private final MembersInjector<? super MainActivity> membersInjector;
  private final Provider<ViewNavigator> settingsProvider;
  private final Provider<ProjectStore> projectProvider;
  private final Provider<MapStore> mapProvider;
  private final Provider<FloorPresenter> floorPresenterProvider;
  private final Provider<MapFetchPresenter> scanPresenterProvider;
  private final Provider<ChildSwitchPresenter> routeProvider;
  private final Provider<NaviStatusPresenter> trackerProvider;
  private final Provider<MapSwitchPresenter> dialogProvider;
  private final Provider<SwitchPresenter> userProvider;
  private final Provider<ChildOnOffPresenter> navigatorProvider;
  private final Provider<SensorListPresenter> mapViewProvider;
  private final Provider<SensorInfoPresenter> locationProvider;
  private final Provider<ChargePresenter> sensorProvider;
  private final Provider<GyroController> gyroProvider;
  private final Provider<MapImportPresenter> calibrationProvider;
  private final Provider<GraffitiWallPresenter> connectionProvider;
  private final Provider<MapRotator> pathProvider;
  private final Provider<BeaconManager> beaconProvider;
  private final Provider<LocationStorage> storageProvider;
  private final Provider<BluetoothManager> bluetoothProvider;
  private final Provider<BatteryInfoPresenter> cameraProvider;
  private final Provider<AngleMenuPresenter> imageProvider;

  public MainActivityMembersInjector(
      MembersInjector<? super MainActivity> membersInjector,
      Provider<ViewNavigator> settingsProvider,
      Provider<ProjectStore> projectProvider,
      Provider<MapStore> mapProvider,
      Provider<FloorPresenter> floorPresenterProvider,
      Provider<MapFetchPresenter> scanPresenterProvider,
      Provider<ChildSwitchPresenter> routeProvider,
      Provider<NaviStatusPresenter> trackerProvider,
      Provider<MapSwitchPresenter> dialogProvider,
      Provider<SwitchPresenter> userProvider,
      Provider<ChildOnOffPresenter> navigatorProvider,
      Provider<SensorListPresenter> mapViewProvider,
      Provider<SensorInfoPresenter> locationProvider,
      Provider<ChargePresenter> sensorProvider,
      Provider<GyroController> gyroProvider,
      Provider<MapImportPresenter> calibrationProvider,
      Provider<GraffitiWallPresenter> connectionProvider,
      Provider<MapRotator> pathProvider,
      Provider<BeaconManager> beaconProvider,
      Provider<LocationStorage> storageProvider,
      Provider<BluetoothManager> bluetoothProvider,
      Provider<BatteryInfoPresenter> cameraProvider,
      Provider<AngleMenuPresenter> imageProvider) {
    // These asserts only run when assertions are enabled, so a null provider otherwise fails later
    // at injection time, not here.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert projectProvider != null;
    this.projectProvider = projectProvider;
    assert mapProvider != null;
    this.mapProvider = mapProvider;
    assert floorPresenterProvider != null;
    this.floorPresenterProvider = floorPresenterProvider;
    assert scanPresenterProvider != null;
    this.scanPresenterProvider = scanPresenterProvider;
    assert routeProvider != null;
    this.routeProvider = routeProvider;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert dialogProvider != null;
    this.dialogProvider = dialogProvider;
    assert userProvider != null;
    this.userProvider = userProvider;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert mapViewProvider != null;
    this.mapViewProvider = mapViewProvider;
    assert locationProvider != null;
    this.locationProvider = locationProvider;
    assert sensorProvider != null;
    this.sensorProvider = sensorProvider;
    assert gyroProvider != null;
    this.gyroProvider = gyroProvider;
    assert calibrationProvider != null;
    this.calibrationProvider = calibrationProvider;
    assert connectionProvider != null;
    this.connectionProvider = connectionProvider;
    assert pathProvider != null;
    this.pathProvider = pathProvider;
    assert beaconProvider != null;
    this.beaconProvider = beaconProvider;
    assert storageProvider != null;
    this.storageProvider = storageProvider;
    assert bluetoothProvider != null;
    this.bluetoothProvider = bluetoothProvider;
    assert cameraProvider != null;
    this.cameraProvider = cameraProvider;
    assert imageProvider != null;
    this.imageProvider = imageProvider;
  }

  /**
   * Static factory with the same argument order as the constructor; swapping two providers of
   * different types will not compile, but the order must still match.
   */
  public static MembersInjector<MainActivity> create(
      MembersInjector<? super MainActivity> membersInjector,
      Provider<ViewNavigator> settingsProvider,
      Provider<ProjectStore> projectProvider,
      Provider<MapStore> mapProvider,
      Provider<FloorPresenter> floorPresenterProvider,
      Provider<MapFetchPresenter> scanPresenterProvider,
      Provider<ChildSwitchPresenter> routeProvider,
      Provider<NaviStatusPresenter> trackerProvider,
      Provider<MapSwitchPresenter> dialogProvider,
      Provider<SwitchPresenter> userProvider,
      Provider<ChildOnOffPresenter> navigatorProvider,
      Provider<SensorListPresenter> mapViewProvider,
      Provider<SensorInfoPresenter> locationProvider,
      Provider<ChargePresenter> sensorProvider,
      Provider<GyroController> gyroProvider,
      Provider<MapImportPresenter> calibrationProvider,
      Provider<GraffitiWallPresenter> connectionProvider,
      Provider<MapRotator> pathProvider,
      Provider<BeaconManager> beaconProvider,
      Provider<LocationStorage> storageProvider,
      Provider<BluetoothManager> bluetoothProvider,
      Provider<BatteryInfoPresenter> cameraProvider,
      Provider<AngleMenuPresenter> imageProvider) {
    return new MainActivityMembersInjector(
        membersInjector,
        settingsProvider,
        projectProvider,
        mapProvider,
        floorPresenterProvider,
        scanPresenterProvider,
        routeProvider,
        trackerProvider,
        dialogProvider,
        userProvider,
        navigatorProvider,
        mapViewProvider,
        locationProvider,
        sensorProvider,
        gyroProvider,
        calibrationProvider,
        connectionProvider,
        pathProvider,
        beaconProvider,
        storageProvider,
        bluetoothProvider,
        cameraProvider,
        imageProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Rejects null up front so no supertype fields are set on a missing instance.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields are filled first, so subclass fields below may overwrite nothing set there
    // but can rely on it being done.
    membersInjector.injectMembers(instance);
    // Each get() is called once per injection, so whether the activity shares an instance with
    // others depends on each provider's scope. Field names here do not match the provider names;
    // the mapping is by type, so keep each pairing as written when editing.
    instance.graffitiLauncher = settingsProvider.get();
    instance.toastHelper = projectProvider.get();
    instance.permissionHelper = mapProvider.get();
    instance.recordController = floorPresenterProvider.get();
    instance.chargeController = scanPresenterProvider.get();
    instance.mapCheckController = routeProvider.get();
    instance.moveController = trackerProvider.get();
    instance.cycleController = dialogProvider.get();
    instance.wifiController = userProvider.get();
    instance.robotState = navigatorProvider.get();
    instance.sleepController = mapViewProvider.get();
    instance.sensorController = locationProvider.get();
    instance.rechargeController = sensorProvider.get();
    instance.mapController = gyroProvider.get();
    instance.virtualWallController = calibrationProvider.get();
    instance.mapFileHelper = connectionProvider.get();
    instance.mapRecorder = pathProvider.get();
    instance.navController = beaconProvider.get();
    instance.navFlowController = storageProvider.get();
    instance.poseController = bluetoothProvider.get();
    instance.mapSaveController = cameraProvider.get();
    // Assignment order follows the field list; no field here depends on another being set first.
    instance.clickDispatcher = imageProvider.get();
  }
}
