/*
 * Turns provideLocationStorage into a Factory. Each get() queries the activity and context
 * providers, lets the module construct a new LocationStorage, and turns a null result into a
 * NullPointerException.
 */
package app.di.factory;

import android.app.Activity;
import android.content.Context;

import app.di.module.LocationStorage;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Supplies a LocationStorage through provideLocationStorage, reading the activity and the context from
 * providers on each get().
 */
public final class LocationStorageFactory implements Factory<LocationStorage> {
    public final ActivityModule module;
    public final Provider<Activity> activityProvider;
    public final Provider<Context> contextProvider;

    /**
     * These checks only take effect with assertions enabled; otherwise a null module or provider
     * fails later, on the first get().
     */
    public LocationStorageFactory(
            ActivityModule module,
            Provider<Activity> activityProvider,
            Provider<Context> contextProvider) {
        assert module != null;
        this.module = module;
        assert activityProvider != null;
        this.activityProvider = activityProvider;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public LocationStorage get() {
        // Left-to-right evaluation queries the activity provider first. The module casts that
        // activity to NavigationView, and an activity of another type throws ClassCastException
        // before the null check.
        LocationStorage locationStorage = module.provideLocationStorage(activityProvider.get(), contextProvider.get());
        if (locationStorage == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return locationStorage;
    }

    public static Factory<LocationStorage> create(
            ActivityModule module,
            Provider<Activity> activityProvider,
            Provider<Context> contextProvider) {
        return new LocationStorageFactory(module, activityProvider, contextProvider);
    }
}
