package app.inject;

import android.content.Context;

import app.base.BaseApplication;
import app.data.ProjectStore;
import app.di.factory.ApplicationModule;
import app.inject.component.ApplicationComponent;
import app.inject.component.ApplicationComponentImpl;
import app.robot.RobotManager;

import javax.inject.Inject;

/**
 * Application that builds the ApplicationComponent and injects itself from it
 */

public class InjectedApplication extends BaseApplication {

    /**
     * Assumes the manifest application class is InjectedApplication; any other class throws
     * ClassCastException here.
     */
    public static InjectedApplication getApp(Context context) {
        return (InjectedApplication)context.getApplicationContext();
    }

    public ApplicationComponent applicationComponent;
    @Inject public ProjectStore projectStore;
    @Inject public RobotManager robotManager;

    /**
     * Lazily builds and caches the single ApplicationComponent; every ActivityComponent depends on
     * this instance.
     */
    public ApplicationComponent getApplicationComponent() {
        if (applicationComponent == null) {
            applicationComponent = ApplicationComponentImpl.builder()
                    .applicationModule(new ApplicationModule(this))
                    .build();
        }
        return applicationComponent;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection follows super.onCreate, so projectStore and robotManager are null while BaseApplication runs its
        // onCreate.
        getApplicationComponent().injectInjectedApplication(this);  // All injectables will be injected automatically!
    }
}
