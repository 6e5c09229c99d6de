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
 * Root component; providers wrapped with DoubleCheck.provider are shared by every consumer, while userProvider is
 * not wrapped.
 */
public final class ApplicationComponentImpl implements ApplicationComponent {
  public Provider<ProjectStore> settingsProvider;

  public Provider<RobotManager> dataCacheProvider;

  public MembersInjector<InjectedApplication> injectedApplicationMembersInjector;

  public Provider<Context> contextProvider;

  public Provider<ViewNavigator> analyticsProvider;

  public Provider<MapStore> userProvider;

  private ApplicationComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // settingsProvider and dataCacheProvider are created before the members injector that receives
    // them.
    this.settingsProvider = DoubleCheck.provider(ClockFactory.create(builder.applicationModule));
    this.dataCacheProvider = DoubleCheck.provider(ServiceFactory.create(builder.applicationModule));
    this.injectedApplicationMembersInjector =
        InjectedApplication_MembersInjector.create(
            MembersInjectors.<BaseApplication>noOp(), settingsProvider, dataCacheProvider);
    // contextProvider must be initialized before analyticsProvider, whose factory takes it as
    // input.
    this.contextProvider = DoubleCheck.provider(AppContextFactory.create(builder.applicationModule));
    this.analyticsProvider =
        DoubleCheck.provider(StorageFactory.create(builder.applicationModule, contextProvider));
    // Without the DoubleCheck wrapper, each getUser call goes straight to ConfigFactory.
    this.userProvider = ConfigFactory.create(builder.applicationModule);
  }

  @Override
  public ProjectStore getSettings() {
    return settingsProvider.get();
  }

  @Override
  public RobotManager getDataCache() {
    return dataCacheProvider.get();
  }

  @Override
  public Context getContext() {
    return contextProvider.get();
  }

  @Override
  public MapStore getUser() {
    return userProvider.get();
  }

  @Override
  public ViewNavigator getAnalytics() {
    return analyticsProvider.get();
  }

  @Override
  public void injectInjectedApplication(InjectedApplication injectedApplication) {
    injectedApplicationMembersInjector.injectMembers(injectedApplication);
  }

  public static final class Builder {
    private ApplicationModule applicationModule;

    private Builder() {}

    /**
     * The module is mandatory; without it every factory would receive a null module.
     */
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
