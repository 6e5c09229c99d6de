package app.inject.component;

import android.content.Context;

import app.data.MapStore;
import app.data.ProjectStore;
import app.di.factory.ApplicationModule;
import app.hardware.ViewNavigator;
import app.inject.InjectedApplication;
import app.di.qualifiers.ApplicationContext;
import app.robot.RobotManager;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Singleton-scoped root component; only the provision methods below are visible to
 * ActivityComponent.
 */
@Component(modules = ApplicationModule.class)
@Singleton
public interface ApplicationComponent {

    void injectInjectedApplication(InjectedApplication injectedApplication);              // All the Injected Fields to be injected

    // All the methods that other components are going to need from this component
    @ApplicationContext Context getContext();
    /**
     * Removing any of these breaks ActivityComponentImpl, which reads them through its bridging
     * factories.
     */
    MapStore getMapStore();
    ProjectStore getProjectStore();
    RobotManager getRobotManager();
    ViewNavigator getViewNavigator();

}
