/*
 * Turns provideMapFetchPresenter into a Factory. On each get() it pulls the activity and context
 * from their providers, and the module builds a new presenter from them; a null result is
 * rejected.
 */
package app.di.factory;

import android.app.Activity;
import android.content.Context;

import app.di.module.MapFetchPresenter;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Supplies a MapFetchPresenter through provideMapFetchPresenter, taking the activity and the context from
 * providers each time get() runs.
 */
public final class MapFetchPresenterFactory implements Factory<MapFetchPresenter> {
    public final ActivityModule module;
    public final Provider<Activity> activityProvider;
    public final Provider<Context> contextProvider;

    /**
     * With assertions disabled these asserts do nothing, and a null argument leads to a
     * NullPointerException on the first get().
     */
    public MapFetchPresenterFactory(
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
    public MapFetchPresenter get() {
        // The activity provider is asked before the context provider. The module casts the
        // activity to BitmapView, so a mismatched activity throws ClassCastException before the
        // null check.
        MapFetchPresenter presenter = module.provideMapFetchPresenter(activityProvider.get(), contextProvider.get());
        if (presenter == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return presenter;
    }

    public static Factory<MapFetchPresenter> create(
            ActivityModule module,
            Provider<Activity> activityProvider,
            Provider<Context> contextProvider) {
        return new MapFetchPresenterFactory(module, activityProvider, contextProvider);
    }
}
