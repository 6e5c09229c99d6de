/*
 * Dagger module that builds app-wide bindings from the InjectedApplication passed to its
 * constructor. Bindings marked @Singleton are created once per component, while provideMapStore
 * has no scope, so each injection gets a new MapStore. provideContext exposes the same application
 * object as a Context under the @ApplicationContext qualifier, which provideViewNavigator then
 * receives as its argument.
 */
package app.di.factory;

import android.content.Context;

import app.data.MapStore;
import app.data.ProjectStore;
import app.di.qualifiers.ApplicationContext;
import app.hardware.ViewNavigator;
import app.inject.InjectedApplication;
import app.robot.RobotManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class ApplicationModule {

    public final InjectedApplication app;

    public ApplicationModule(InjectedApplication app) {
        this.app = app;
    }

    @Provides
    @Singleton
    public InjectedApplication provideApp() {
        return app;
    }

    @ApplicationContext
    @Provides
    @Singleton
    public Context provideContext() {
        return app;
    }

    @Provides
    @Singleton
    public RobotManager provideRobotManager() {
        // RobotManager comes from its own static instance, not from the application object.
        return RobotManager.getInstance();
    }

    @Provides
    @Singleton
    public ProjectStore provideProjectStore() {
        return new ProjectStore(app.getApplicationContext());
    }

    @Provides
    public MapStore provideMapStore() {
        return new MapStore();
    }

    @Provides
    @Singleton
    public ViewNavigator provideViewNavigator(@ApplicationContext Context context) {
        return new ViewNavigator(context);
    }
}
