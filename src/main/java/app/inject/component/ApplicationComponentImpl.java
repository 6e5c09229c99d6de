/*
 * Creates the application-wide providers once in initialize and exposes them through
 * ApplicationComponent getters, which ActivityComponentImpl calls from its bridge factories.
 * InjectedApplication builds this lazily and keeps the single instance in a field, so the memoized
 * providers yield one object per application. The InjectedApplication members injector receives
 * the same projectStore and robotManager providers the getters use. As a result, the injected
 * fields and the getter results refer to the same objects.
 */
package app.inject.component;

import android.content.Context;

import app.base.BaseApplication;
import app.data.MapStore;
import app.data.ProjectStore;
import app.di.factory.AppContextFactory;
import app.di.factory.ApplicationModule;
import app.di.factory.ClockFactory;
import app.di.factory.ConfigFactory;
import app.di.factory.ServiceFactory;
import app.di.factory.StorageFactory;
import app.hardware.ViewNavigator;
import app.inject.InjectedApplication;
import app.inject.InjectedApplication_MembersInjector;
import app.robot.RobotManager;

import dagger.internal.DoubleCheck;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Root component; providers wrapped with DoubleCheck.provider are shared by every consumer, while mapStoreProvider is
 * not wrapped.
 */
public final class ApplicationComponentImpl implements ApplicationComponent {
  /**
   * DoubleCheck memoizes this provider: the first get() calls the factory and every later call
   * returns that same instance.
   */
  public Provider<ProjectStore> projectStoreProvider;

  public Provider<RobotManager> robotManagerProvider;

  public MembersInjector<InjectedApplication> injectedApplicationMembersInjector;

  public Provider<Context> contextProvider;

  public Provider<ViewNavigator> viewNavigatorProvider;

  public Provider<MapStore> mapStoreProvider;

  /**
   * Private so that only Builder.build, which has already checked the module, can construct it.
   */
  private ApplicationComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // projectStoreProvider and robotManagerProvider are created before the members injector that receives
    // them.
    this.projectStoreProvider = DoubleCheck.provider(ClockFactory.create(builder.applicationModule));
    this.robotManagerProvider = DoubleCheck.provider(ServiceFactory.create(builder.applicationModule));
    this.injectedApplicationMembersInjector =
        InjectedApplication_MembersInjector.create(
            MembersInjectors.<BaseApplication>noOp(), projectStoreProvider, robotManagerProvider);
    // contextProvider must be initialized before viewNavigatorProvider, whose factory takes it as
    // input.
    this.contextProvider = DoubleCheck.provider(AppContextFactory.create(builder.applicationModule));
    // Receives the memoized contextProvider, so the navigator is built with the same Context that
    // getContext returns.
    this.viewNavigatorProvider =
        DoubleCheck.provider(StorageFactory.create(builder.applicationModule, contextProvider));
    // Without the DoubleCheck wrapper, each getMapStore call goes straight to ConfigFactory.
    this.mapStoreProvider = ConfigFactory.create(builder.applicationModule);
  }

  /**
   * Each getter is a thin pass-through. Any caching comes from how the provider was wrapped in
   * initialize.
   */
  @Override
  public ProjectStore getProjectStore() {
    return projectStoreProvider.get();
  }

  @Override
  public RobotManager getRobotManager() {
    return robotManagerProvider.get();
  }

  @Override
  public Context getContext() {
    return contextProvider.get();
  }

  @Override
  public MapStore getMapStore() {
    return mapStoreProvider.get();
  }

  @Override
  public ViewNavigator getViewNavigator() {
    return viewNavigatorProvider.get();
  }

  @Override
  public void injectInjectedApplication(InjectedApplication injectedApplication) {
    injectedApplicationMembersInjector.injectMembers(injectedApplication);
  }

  /**
   * The setter rejects null with a NullPointerException, so build can only throw
   * IllegalStateException when the setter was never called.
   */
  public static final class Builder {
    private ApplicationModule applicationModule;

    private Builder() {}

    public ApplicationComponent build() {
      if (applicationModule == null) {
        throw new IllegalStateException("applicationModule must be set");
      }
      return new ApplicationComponentImpl(this);
    }

    /**
     * Stores the module and returns the builder for chaining.
     */
    public Builder applicationModule(ApplicationModule applicationModule) {
      if (applicationModule == null) {
        throw new NullPointerException("applicationModule");
      }
      this.applicationModule = applicationModule;
      return this;
    }
  }
}
