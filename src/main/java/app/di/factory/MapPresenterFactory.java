/*
 * Turns provideMapPresenter into a Factory. Each get() pulls values from both providers, and the
 * module builds a new presenter from them; a null result becomes a NullPointerException.
 */
package app.di.factory;

import android.app.Activity;
import android.content.Context;

import app.di.module.MapPresenter;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Supplies a MapPresenter through provideMapPresenter. That module method is annotated as needing API
 * 23 (M) or higher.
 */
public final class MapPresenterFactory implements Factory<MapPresenter> {
    public final ActivityModule module;
    public final Provider<Activity> activityProvider;
    public final Provider<Context> contextProvider;

    /**
     * Assertions must be on for these checks to act. Otherwise a null module or provider only
     * fails once get() uses it.
     */
    public MapPresenterFactory(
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
    public MapPresenter get() {
        // The activity provider runs before the context provider. The module casts the activity to
        // ExportView, and a mismatch throws ClassCastException before the null check.
        MapPresenter presenter = module.provideMapPresenter(activityProvider.get(), contextProvider.get());
        if (presenter == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return presenter;
    }

    public static Factory<MapPresenter> create(
            ActivityModule module,
            Provider<Activity> activityProvider,
            Provider<Context> contextProvider) {
        return new MapPresenterFactory(module, activityProvider, contextProvider);
    }
}
