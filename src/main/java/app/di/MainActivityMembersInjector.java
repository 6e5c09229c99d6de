/*
 * Fills MainActivity's injected fields. It keeps a parent injector plus one Provider per
 * dependency, all passed once through create or the constructor. injectMembers runs the parent
 * injector for inherited members, then calls get() on each provider and stores the result in its
 * field. The object holds no per-activity state, so the same injector can serve any number of
 * activity instances.
 */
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

public final class MainActivityMembersInjector implements MembersInjector<MainActivity> {
  /**
   * Injects members declared on MainActivity's supertypes; it runs before any field in this class
   * is assigned.
   */
  private final MembersInjector<? super MainActivity> membersInjector;
  /**
   * Providers are kept rather than resolved objects, so nothing is obtained until injectMembers
   * runs, and each run asks again.
   */
  private final Provider<ViewNavigator> viewNavigatorProvider;
  private final Provider<ProjectStore> projectProvider;
  private final Provider<MapStore> mapProvider;
  private final Provider<FloorPresenter> floorPresenterProvider;
  private final Provider<MapFetchPresenter> mapFetchPresenterProvider;
  private final Provider<ChildSwitchPresenter> childSwitchPresenterProvider;
  private final Provider<NaviStatusPresenter> naviStatusPresenterProvider;
  private final Provider<MapSwitchPresenter> mapSwitchPresenterProvider;
  private final Provider<SwitchPresenter> switchPresenterProvider;
  private final Provider<ChildOnOffPresenter> childOnOffPresenterProvider;
  private final Provider<SensorListPresenter> sensorListPresenterProvider;
  private final Provider<SensorInfoPresenter> sensorInfoPresenterProvider;
  private final Provider<ChargePresenter> chargePresenterProvider;
  private final Provider<GyroController> gyroProvider;
  private final Provider<MapImportPresenter> mapImportPresenterProvider;
  private final Provider<GraffitiWallPresenter> graffitiWallPresenterProvider;
  private final Provider<MapRotator> mapRotatorProvider;
  private final Provider<BeaconManager> beaconProvider;
  private final Provider<LocationStorage> storageProvider;
  private final Provider<BluetoothManager> bluetoothProvider;
  private final Provider<BatteryInfoPresenter> batteryInfoPresenterProvider;
  /**
   * There are twenty-two providers, one per assignment in injectMembers. Adding a dependency means
   * a field here, a parameter in both the constructor and create, and an assignment line.
   */
  private final Provider<AngleMenuPresenter> angleMenuPresenterProvider;

  /**
   * Each Provider parameter has a different type argument, so passing two of them in swapped
   * positions fails to compile rather than silently mixing dependencies.
   */
  public MainActivityMembersInjector(
      MembersInjector<? super MainActivity> membersInjector,
      Provider<ViewNavigator> viewNavigatorProvider,
      Provider<ProjectStore> projectProvider,
      Provider<MapStore> mapProvider,
      Provider<FloorPresenter> floorPresenterProvider,
      Provider<MapFetchPresenter> mapFetchPresenterProvider,
      Provider<ChildSwitchPresenter> childSwitchPresenterProvider,
      Provider<NaviStatusPresenter> naviStatusPresenterProvider,
      Provider<MapSwitchPresenter> mapSwitchPresenterProvider,
      Provider<SwitchPresenter> switchPresenterProvider,
      Provider<ChildOnOffPresenter> childOnOffPresenterProvider,
      Provider<SensorListPresenter> sensorListPresenterProvider,
      Provider<SensorInfoPresenter> sensorInfoPresenterProvider,
      Provider<ChargePresenter> chargePresenterProvider,
      Provider<GyroController> gyroProvider,
      Provider<MapImportPresenter> mapImportPresenterProvider,
      Provider<GraffitiWallPresenter> graffitiWallPresenterProvider,
      Provider<MapRotator> mapRotatorProvider,
      Provider<BeaconManager> beaconProvider,
      Provider<LocationStorage> storageProvider,
      Provider<BluetoothManager> bluetoothProvider,
      Provider<BatteryInfoPresenter> batteryInfoPresenterProvider,
      Provider<AngleMenuPresenter> angleMenuPresenterProvider) {
    // assert only runs when assertions are enabled for the VM; with them off, a null is stored
    // here and the failure moves to the matching get() call in injectMembers.
    assert membersInjector != null;
    // Every field is final and set once here, so the providers cannot change for the life of the
    // injector.
    this.membersInjector = membersInjector;
    assert viewNavigatorProvider != null;
    this.viewNavigatorProvider = viewNavigatorProvider;
    assert projectProvider != null;
    this.projectProvider = projectProvider;
    assert mapProvider != null;
    this.mapProvider = mapProvider;
    assert floorPresenterProvider != null;
    this.floorPresenterProvider = floorPresenterProvider;
    assert mapFetchPresenterProvider != null;
    this.mapFetchPresenterProvider = mapFetchPresenterProvider;
    assert childSwitchPresenterProvider != null;
    this.childSwitchPresenterProvider = childSwitchPresenterProvider;
    assert naviStatusPresenterProvider != null;
    this.naviStatusPresenterProvider = naviStatusPresenterProvider;
    assert mapSwitchPresenterProvider != null;
    this.mapSwitchPresenterProvider = mapSwitchPresenterProvider;
    assert switchPresenterProvider != null;
    this.switchPresenterProvider = switchPresenterProvider;
    assert childOnOffPresenterProvider != null;
    this.childOnOffPresenterProvider = childOnOffPresenterProvider;
    assert sensorListPresenterProvider != null;
    this.sensorListPresenterProvider = sensorListPresenterProvider;
    assert sensorInfoPresenterProvider != null;
    this.sensorInfoPresenterProvider = sensorInfoPresenterProvider;
    assert chargePresenterProvider != null;
    this.chargePresenterProvider = chargePresenterProvider;
    assert gyroProvider != null;
    this.gyroProvider = gyroProvider;
    assert mapImportPresenterProvider != null;
    this.mapImportPresenterProvider = mapImportPresenterProvider;
    assert graffitiWallPresenterProvider != null;
    this.graffitiWallPresenterProvider = graffitiWallPresenterProvider;
    assert mapRotatorProvider != null;
    this.mapRotatorProvider = mapRotatorProvider;
    assert beaconProvider != null;
    this.beaconProvider = beaconProvider;
    assert storageProvider != null;
    this.storageProvider = storageProvider;
    assert bluetoothProvider != null;
    this.bluetoothProvider = bluetoothProvider;
    assert batteryInfoPresenterProvider != null;
    this.batteryInfoPresenterProvider = batteryInfoPresenterProvider;
    assert angleMenuPresenterProvider != null;
    this.angleMenuPresenterProvider = angleMenuPresenterProvider;
  }

  /**
   * Static factory that only forwards to the constructor; returning the MembersInjector interface
   * keeps callers independent of this class.
   */
  public static MembersInjector<MainActivity> create(
      MembersInjector<? super MainActivity> membersInjector,
      Provider<ViewNavigator> viewNavigatorProvider,
      Provider<ProjectStore> projectProvider,
      Provider<MapStore> mapProvider,
      Provider<FloorPresenter> floorPresenterProvider,
      Provider<MapFetchPresenter> mapFetchPresenterProvider,
      Provider<ChildSwitchPresenter> childSwitchPresenterProvider,
      Provider<NaviStatusPresenter> naviStatusPresenterProvider,
      Provider<MapSwitchPresenter> mapSwitchPresenterProvider,
      Provider<SwitchPresenter> switchPresenterProvider,
      Provider<ChildOnOffPresenter> childOnOffPresenterProvider,
      Provider<SensorListPresenter> sensorListPresenterProvider,
      Provider<SensorInfoPresenter> sensorInfoPresenterProvider,
      Provider<ChargePresenter> chargePresenterProvider,
      Provider<GyroController> gyroProvider,
      Provider<MapImportPresenter> mapImportPresenterProvider,
      Provider<GraffitiWallPresenter> graffitiWallPresenterProvider,
      Provider<MapRotator> mapRotatorProvider,
      Provider<BeaconManager> beaconProvider,
      Provider<LocationStorage> storageProvider,
      Provider<BluetoothManager> bluetoothProvider,
      Provider<BatteryInfoPresenter> batteryInfoPresenterProvider,
      Provider<AngleMenuPresenter> angleMenuPresenterProvider) {
    // The argument order must match the constructor's parameter list exactly.
    return new MainActivityMembersInjector(
        membersInjector,
        viewNavigatorProvider,
        projectProvider,
        mapProvider,
        floorPresenterProvider,
        mapFetchPresenterProvider,
        childSwitchPresenterProvider,
        naviStatusPresenterProvider,
        mapSwitchPresenterProvider,
        switchPresenterProvider,
        childOnOffPresenterProvider,
        sensorListPresenterProvider,
        sensorInfoPresenterProvider,
        chargePresenterProvider,
        gyroProvider,
        mapImportPresenterProvider,
        graffitiWallPresenterProvider,
        mapRotatorProvider,
        beaconProvider,
        storageProvider,
        bluetoothProvider,
        batteryInfoPresenterProvider,
        angleMenuPresenterProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // A null instance is rejected with a message before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // This runs first, so inherited members are in place before this class's fields are assigned.
    membersInjector.injectMembers(instance);
    // Each get() is called once per injection, so whether the activity shares an instance with
    // others depends on each provider's scope. Field names need not match the provider names;
    // the mapping is by type, so keep each pairing as written when editing.
    instance.viewNavigator = viewNavigatorProvider.get();
    // These direct assignments from another package compile only while MainActivity's fields stay
    // public.
    instance.toastHelper = projectProvider.get();
    instance.mapStore = mapProvider.get();
    instance.floorPresenter = floorPresenterProvider.get();
    instance.mapFetchPresenter = mapFetchPresenterProvider.get();
    instance.childSwitchPresenter = childSwitchPresenterProvider.get();
    instance.naviStatusPresenter = naviStatusPresenterProvider.get();
    instance.mapSwitchPresenter = mapSwitchPresenterProvider.get();
    instance.switchPresenter = switchPresenterProvider.get();
    instance.childOnOffPresenter = childOnOffPresenterProvider.get();
    instance.sensorListPresenter = sensorListPresenterProvider.get();
    instance.sensorController = sensorInfoPresenterProvider.get();
    instance.rechargeController = chargePresenterProvider.get();
    instance.mapController = gyroProvider.get();
    instance.mapImportPresenter = mapImportPresenterProvider.get();
    instance.graffitiWallPresenter = graffitiWallPresenterProvider.get();
    instance.mapRotator = mapRotatorProvider.get();
    instance.beaconManager = beaconProvider.get();
    instance.locationStorage = storageProvider.get();
    instance.poseController = bluetoothProvider.get();
    instance.batteryInfoPresenter = batteryInfoPresenterProvider.get();
    // Assignments run top to bottom; if a get() throws, fields above keep their new values and
    // those below keep whatever they held before.
    instance.angleMenuPresenter = angleMenuPresenterProvider.get();
  }
}
