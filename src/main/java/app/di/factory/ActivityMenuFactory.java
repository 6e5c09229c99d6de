/*
 * Wraps ActivityModule.provideMapRotator as a Factory. Every get() takes the current Activity from
 * its provider, and the module casts it to PagedView for a newly built MapRotator.
 */
package app.di.factory;

import android.app.Activity;

import app.di.module.MapRotator;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Supplies a MapRotator through provideMapRotator, using only the activity and no context.
 */
public final class ActivityMenuFactory implements Factory<MapRotator> {
    public final ActivityModule module;
    public final Provider<Activity> activityProvider;

    /**
     * The assert lines only run when assertions are on; otherwise null arguments are stored and
     * fail on the first get().
     */
    public ActivityMenuFactory(ActivityModule module, Provider<Activity> activityProvider) {
        assert module != null;
        this.module = module;
        assert activityProvider != null;
        this.activityProvider = activityProvider;
    }

    @Override
    public MapRotator get() {
        // A ClassCastException comes from the module's PagedView cast when the Activity is not of
        // that type.
        MapRotator mapRotator = module.provideMapRotator(activityProvider.get());
        if (mapRotator == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return mapRotator;
    }

    public static Factory<MapRotator> create(
            ActivityModule module, Provider<Activity> activityProvider) {
        return new ActivityMenuFactory(module, activityProvider);
    }
}
