/*
 * Turns provideBeaconManager into a Factory. Every get() queries both providers and passes their
 * values to the module, which builds a new BeaconManager, and a null result is rejected.
 */
package app.di.factory;

import android.app.Activity;
import android.content.Context;

import app.di.module.BeaconManager;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Supplies a BeaconManager through provideBeaconManager, combining the Activity and the context from
 * two separate providers.
 */
public final class BeaconManagerFactory implements Factory<BeaconManager> {
    public final ActivityModule module;
    public final Provider<Activity> activityProvider;
    public final Provider<Context> contextProvider;

    /**
     * The asserts are inert when assertions are disabled; a null module or provider is then only
     * caught when get() uses it, as a NullPointerException.
     */
    public BeaconManagerFactory(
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
    public BeaconManager get() {
        // The activity provider is called first, then the context provider. The module casts the
        // activity to GroupPointView, so an activity of another type fails with ClassCastException
        // before the null check.
        BeaconManager beaconManager = module.provideBeaconManager(activityProvider.get(), contextProvider.get());
        if (beaconManager == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return beaconManager;
    }

    public static Factory<BeaconManager> create(
            ActivityModule module,
            Provider<Activity> activityProvider,
            Provider<Context> contextProvider) {
        return new BeaconManagerFactory(module, activityProvider, contextProvider);
    }
}
