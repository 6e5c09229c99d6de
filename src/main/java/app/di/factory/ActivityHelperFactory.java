/*
 * Wraps ActivityModule.provideGyroController as a Factory. Each get() asks the activity provider
 * for an Activity, and the module casts that activity to GraffitiView before constructing a new
 * controller.
 */
package app.di.factory;

import android.app.Activity;

import app.di.module.GyroController;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Supplies a GyroController through provideGyroController. Each get() builds a new one from the
 * current activity.
 */
public final class ActivityHelperFactory implements Factory<GyroController> {
    public final ActivityModule module;
    public final Provider<Activity> activityProvider;

    /**
     * The asserts only act when assertions are enabled. Otherwise a null argument is stored and
     * fails later, inside get().
     */
    public ActivityHelperFactory(ActivityModule module, Provider<Activity> activityProvider) {
        assert module != null;
        this.module = module;
        assert activityProvider != null;
        this.activityProvider = activityProvider;
    }

    @Override
    public GyroController get() {
        // If the Activity does not implement GraffitiView, the module's cast throws
        // ClassCastException before the null check below is reached.
        GyroController gyroController = module.provideGyroController(activityProvider.get());
        if (gyroController == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return gyroController;
    }

    public static Factory<GyroController> create(
            ActivityModule module, Provider<Activity> activityProvider) {
        return new ActivityHelperFactory(module, activityProvider);
    }
}
