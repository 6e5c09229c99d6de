/*
 * Wires all per-activity dependencies once, when the component is built. initialize wraps the
 * ApplicationComponent getters in non-null Factory bridges and creates a provider from an
 * ActivityModule factory for each field MainActivity and MapManageActivity receive. It then
 * composes members injectors that take the InjectedActivity injector as their parent. The inject
 * methods only delegate to those injectors. None of these providers is wrapped in DoubleCheck, so
 * nothing in this class caches their results. A Builder must be given both the module and the
 * application component before build.
 */
package app.inject.component;

import android.content.Context;

import app.base.BaseActivity;
import app.data.MapStore;
import app.data.ProjectStore;
import app.di.MainActivityMembersInjector;
import app.di.MapManageActivityMembersInjector;
import app.di.factory.ActivityContextFactory;
import app.di.factory.ActivityFactory;
import app.di.factory.ActivityHelperFactory;
import app.di.factory.ActivityHelperProvider;
import app.di.factory.ActivityMenuFactory;
import app.di.factory.ActivityModule;
import app.di.factory.FloorPresenterFactory;
import app.di.factory.NaviStatusPresenterFactory;
import app.di.factory.AngleMenuPresenterFactory;
import app.di.factory.MapFetchPresenterFactory;
import app.di.factory.ChildOnOffPresenterFactory;
import app.di.factory.ChargePresenterFactory;
import app.di.factory.MapImportPresenterFactory;
import app.di.factory.MapPresenterFactory;
import app.di.factory.MapSwitchPresenterFactory;
import app.di.factory.LocationStorageFactory;
import app.di.factory.SensorInfoPresenterFactory;
import app.di.factory.BeaconManagerFactory;
import app.di.factory.ProvideActivityFactory;
import app.di.factory.SensorListPresenterFactory;
import app.di.factory.ChildSwitchPresenterFactory;
import app.di.factory.SwitchPresenterFactory;
import app.hardware.ViewNavigator;
import app.inject.InjectedActivity;
import app.inject.InjectedActivity_MembersInjector;
import app.inject.InjectedFragment;

import com.sellanor.euler.MainActivity;
import com.sellanor.euler.MapManageActivity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ActivityComponentImpl implements ActivityComponent {
  /**
   * Bridges to getProjectStore. With ApplicationComponentImpl that provider is memoized, so every
   * activity receives the same store.
   */
  public Provider<ProjectStore> projectStoreProvider;

  /**
   * Passed as the parent injector to both the MapManageActivity and MainActivity injectors, so
   * their inherited field is filled the same way.
   */
  public MembersInjector<InjectedActivity> injectedActivityMembersInjector;

  /**
   * This and the other raw Provider fields are assigned from factory create calls. The unchecked
   * suppression on initialize covers those assignments.
   */
  public Provider activityProvider;

  public Provider<Context> contextProvider;

  /**
   * Consumed only by mapManageActivityMembersInjector.
   */
  public Provider mapPresenterProvider;

  public MembersInjector<MapManageActivity> mapManageActivityMembersInjector;

  public Provider<ViewNavigator> viewNavigatorProvider;

  public Provider<MapStore> mapStoreProvider;

  public Provider floorPresenterProvider;

  public Provider mapFetchPresenterProvider;

  public Provider childSwitchPresenterProvider;

  public Provider naviStatusPresenterProvider;

  public Provider mapSwitchPresenterProvider;

  public Provider switchPresenterProvider;

  public Provider childOnOffPresenterProvider;

  public Provider sensorListPresenterProvider;

  public Provider sensorInfoPresenterProvider;

  public Provider chargePresenterProvider;

  public Provider gyroControllerProvider;

  public Provider mapImportPresenterProvider;

  public Provider graffitiWallPresenterProvider;

  public Provider mapRotatorProvider;

  public Provider beaconManagerProvider;

  public Provider locationStorageProvider;

  public Provider bluetoothManagerProvider;

  public Provider batteryInfoPresenterProvider;

  public Provider angleMenuPresenterProvider;

  /**
   * Assigned last in initialize because it takes nearly every provider above as an argument.
   */
  public MembersInjector<MainActivity> mainActivityMembersInjector;

  /**
   * Private, so only Builder.build creates instances, and only after it has checked that both
   * inputs are set.
   */
  private ActivityComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.projectStoreProvider =
        new Factory<ProjectStore>() {
          // The application component is copied out of the builder when the factory is created, so
          // a later setter call on the same builder does not change this factory.
          public final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public ProjectStore get() {
            ProjectStore provided = applicationComponent.getProjectStore();
            // A null from the application component becomes an immediate exception here instead of
            // being injected into an activity field.
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };
    // The BaseActivity injector is a no-op, so only InjectedActivity's own projectStore field gets
    // set.
    this.injectedActivityMembersInjector =
        InjectedActivity_MembersInjector.create(
            MembersInjectors.<BaseActivity>noOp(), projectStoreProvider);
    // activityProvider must exist before the factories below that take it as a dependency.
    this.activityProvider = ActivityFactory.create(builder.activityModule);
    // Same non-null bridge as projectStoreProvider, returning the application-level Context.
    this.contextProvider =
        new Factory<Context>() {
          public final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public Context get() {
            Context provided = applicationComponent.getContext();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };
    // Like most factories below, this one receives the module plus both the activity provider and
    // the context provider.
    this.mapPresenterProvider =
        MapPresenterFactory.create(builder.activityModule, activityProvider, contextProvider);
    // Reuses injectedActivityMembersInjector so MapManageActivity also gets the inherited projectStore
    // field.
    this.mapManageActivityMembersInjector =
        MapManageActivityMembersInjector.create(
            injectedActivityMembersInjector, projectStoreProvider, mapPresenterProvider);
    // viewNavigatorProvider and mapStoreProvider are only consumed by mainActivityMembersInjector below.
    this.viewNavigatorProvider =
        new Factory<ViewNavigator>() {
          public final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public ViewNavigator get() {
            ViewNavigator provided = applicationComponent.getViewNavigator();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };
    this.mapStoreProvider =
        new Factory<MapStore>() {
          public final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public MapStore get() {
            MapStore provided = applicationComponent.getMapStore();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };
    // These presenter providers each take only the module, activityProvider and contextProvider.
    // None depends on another, so their order among themselves does not matter. All are consumed
    // only by mainActivityMembersInjector.
    this.floorPresenterProvider =
        FloorPresenterFactory.create(builder.activityModule, activityProvider, contextProvider);
    this.mapFetchPresenterProvider =
        MapFetchPresenterFactory.create(builder.activityModule, activityProvider, contextProvider);
    this.childSwitchPresenterProvider =
        ChildSwitchPresenterFactory.create(builder.activityModule, activityProvider, contextProvider);
    this.naviStatusPresenterProvider =
        NaviStatusPresenterFactory.create(builder.activityModule, activityProvider, contextProvider);
    this.mapSwitchPresenterProvider =
        MapSwitchPresenterFactory.create(builder.activityModule, activityProvider, contextProvider);
    this.switchPresenterProvider =
        SwitchPresenterFactory.create(builder.activityModule, activityProvider, contextProvider);
    this.childOnOffPresenterProvider =
        ChildOnOffPresenterFactory.create(builder.activityModule, activityProvider, contextProvider);
    this.sensorListPresenterProvider =
        SensorListPresenterFactory.create(builder.activityModule, activityProvider, contextProvider);
    this.sensorInfoPresenterProvider =
        SensorInfoPresenterFactory.create(builder.activityModule, activityProvider, contextProvider);
    this.chargePresenterProvider =
        ChargePresenterFactory.create(builder.activityModule, activityProvider, contextProvider);
    // Built from ActivityHelperFactory, which takes the activity provider but not contextProvider.
    this.gyroControllerProvider =
        ActivityHelperFactory.create(builder.activityModule, activityProvider);
    this.mapImportPresenterProvider =
        MapImportPresenterFactory.create(builder.activityModule, activityProvider, contextProvider);
    // Also takes only the module and activityProvider.
    this.graffitiWallPresenterProvider = ProvideActivityFactory.create(builder.activityModule, activityProvider);
    // ActivityMenuFactory likewise receives no context provider.
    this.mapRotatorProvider =
        ActivityMenuFactory.create(builder.activityModule, activityProvider);
    this.beaconManagerProvider =
        BeaconManagerFactory.create(builder.activityModule, activityProvider, contextProvider);
    this.locationStorageProvider =
        LocationStorageFactory.create(builder.activityModule, activityProvider, contextProvider);
    // Receives the module and contextProvider but no activity provider.
    this.bluetoothManagerProvider = ActivityContextFactory.create(builder.activityModule, contextProvider);
    // Takes the module and activityProvider only.
    this.batteryInfoPresenterProvider = ActivityHelperProvider.create(builder.activityModule, activityProvider);
    this.angleMenuPresenterProvider =
        AngleMenuPresenterFactory.create(builder.activityModule, activityProvider, contextProvider);
    // The arguments must follow MainActivityMembersInjector.create's parameter order exactly. Most
    // of these providers are raw types, so swapping two of them still compiles but would inject
    // the wrong objects.
    this.mainActivityMembersInjector =
        MainActivityMembersInjector.create(
            injectedActivityMembersInjector,
            viewNavigatorProvider,
            projectStoreProvider,
            mapStoreProvider,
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
            gyroControllerProvider,
            mapImportPresenterProvider,
            graffitiWallPresenterProvider,
            mapRotatorProvider,
            beaconManagerProvider,
            locationStorageProvider,
            bluetoothManagerProvider,
            batteryInfoPresenterProvider,
            angleMenuPresenterProvider);
  }

  @Override
  public void injectMainActivity(MainActivity mainActivity) {
    // Delegates to the injector composed in initialize; this method does no work of its own.
    mainActivityMembersInjector.injectMembers(mainActivity);
  }

  @Override
  public void injectMapManageActivity(MapManageActivity mapManageActivity) {
    mapManageActivityMembersInjector.injectMembers(mapManageActivity);
  }

  @Override
  public void injectInjectedActivity(InjectedActivity injectedActivity) {
    injectedActivityMembersInjector.injectMembers(injectedActivity);
  }

  /**
   * Nothing is injected into InjectedFragment itself; the call only satisfies the interface.
   */
  @Override
  public void injectInjectedFragment(InjectedFragment injectedFragment) {
    MembersInjectors.<InjectedFragment>noOp().injectMembers(injectedFragment);
  }

  /**
   * Collects the two inputs. Each setter rejects null at once and build rejects a missing input,
   * so initialize can read both fields without further checks.
   */
  public static final class Builder {
    private ActivityModule activityModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * Both checks run before construction, so a half-configured builder never yields a component.
     */
    public ActivityComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException("activityModule must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException("applicationComponent must be set");
      }
      return new ActivityComponentImpl(this);
    }

    /**
     * Returns this for chaining, as InjectedActivity.getActivityComponent uses it. Calling it
     * twice keeps the last module.
     */
    public Builder setActivityModule(ActivityModule activityModule) {
      if (activityModule == null) {
        throw new NullPointerException("activityModule");
      }
      this.activityModule = activityModule;
      return this;
    }

    public Builder setApplicationComponent(ApplicationComponent applicationComponent) {
      if (applicationComponent == null) {
        throw new NullPointerException("applicationComponent");
      }
      this.applicationComponent = applicationComponent;
      return this;
    }
  }
}
