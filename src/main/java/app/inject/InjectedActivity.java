/*
 * Gives each activity its own ActivityComponent, built from an ActivityModule wrapping the
 * activity and the application's ApplicationComponent. onCreate uses that component to fill
 * projectStore before the superclass onCreate runs, so the field is already set while
 * BaseActivity's onCreate executes.
 */
package app.inject;

import androidx.annotation.Nullable;

import android.os.Bundle;

import app.base.BaseActivity;
import app.data.ProjectStore;
import app.di.factory.ActivityModule;
import app.inject.component.ActivityComponent;
import app.inject.component.ActivityComponentImpl;

import javax.inject.Inject;

/**
 * Activity that injects its own fields from a lazily built ActivityComponent
 */

public abstract class InjectedActivity extends BaseActivity {

    public ActivityComponent activityComponent;
    @Inject public ProjectStore projectStore;


    /**
     * The first call builds the component and later calls return the cached instance.
     * InjectedFragment also calls this on its host. getApp casts the application context, so the
     * app must be an InjectedApplication.
     */
    public ActivityComponent getActivityComponent() {
        if (activityComponent == null) {
            activityComponent = ActivityComponentImpl.builder()
                    .setActivityModule(new ActivityModule(this))
                    .setApplicationComponent(InjectedApplication.getApp(this).getApplicationComponent())
                    .build();
        }
        return activityComponent;
    }

    public void inject(ActivityComponent activityComponent) {
        activityComponent.injectInjectedActivity(this);  // All injectables will be injected automatically!
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        inject(getActivityComponent());
        super.onCreate(savedInstanceState);
    }

}
