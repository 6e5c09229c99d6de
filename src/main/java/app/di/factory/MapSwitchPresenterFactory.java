/*
 * Turns provideMapSwitchPresenter into a Factory that reads both providers on each get(). The
 * module builds a new presenter from their values, and a null result is rejected with a
 * NullPointerException.
 */
package app.di.factory;

import android.app.Activity;
import android.content.Context;

import app.di.module.MapSwitchPresenter;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Supplies a MapSwitchPresenter through provideMapSwitchPresenter, reading the activity and the context from
 * providers on each call.
 */
public final class MapSwitchPresenterFactory implements Factory<MapSwitchPresenter> {
    public final ActivityModule module;
    public final Provider<Activity> activityProvider;
    public final Provider<Context> contextProvider;

    /**
     * These asserts are skipped when assertions are disabled, so a null argument is kept and
     * breaks the first get().
     */
    public MapSwitchPresenterFactory(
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
    public MapSwitchPresenter get() {
        // Arguments are evaluated left to right, activity then context. The module casts the
        // activity to MapView, so a non-matching activity throws ClassCastException before the
        // null check runs.
        MapSwitchPresenter presenter = module.provideMapSwitchPresenter(activityProvider.get(), contextProvider.get());
        if (presenter == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return presenter;
    }

    public static Factory<MapSwitchPresenter> create(
            ActivityModule module,
            Provider<Activity> activityProvider,
            Provider<Context> contextProvider) {
        return new MapSwitchPresenterFactory(module, activityProvider, contextProvider);
    }
}
