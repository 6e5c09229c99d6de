/*
 * Turns provideSensorListPresenter into a Factory. Each get() reads the activity and context from
 * their providers, the module builds a new presenter from them, and a null result is rejected.
 */
package app.di.factory;

import android.app.Activity;
import android.content.Context;

import app.di.module.SensorListPresenter;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Supplies a SensorListPresenter through provideSensorListPresenter, reading the activity and the context from
 * providers on every get().
 */
public final class SensorListPresenterFactory implements Factory<SensorListPresenter> {
    public final ActivityModule module;
    public final Provider<Activity> activityProvider;
    public final Provider<Context> contextProvider;

    /**
     * The asserts have no effect unless assertions are enabled, so a null argument may survive
     * until get() dereferences it.
     */
    public SensorListPresenterFactory(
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
    public SensorListPresenter get() {
        // The activity provider is queried before the context provider. The module casts the
        // activity to RouteView, so an activity that is not one throws ClassCastException before
        // the null check.
        SensorListPresenter presenter = module.provideSensorListPresenter(activityProvider.get(), contextProvider.get());
        if (presenter == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return presenter;
    }

    public static Factory<SensorListPresenter> create(
            ActivityModule module,
            Provider<Activity> activityProvider,
            Provider<Context> contextProvider) {
        return new SensorListPresenterFactory(module, activityProvider, contextProvider);
    }
}
