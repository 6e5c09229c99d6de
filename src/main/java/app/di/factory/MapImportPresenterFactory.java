/*
 * Turns provideMapImportPresenter into a Factory. Each get() reads both providers and asks the
 * module for a newly built presenter, and a null return becomes a NullPointerException.
 */
package app.di.factory;

import android.app.Activity;
import android.content.Context;

import app.di.module.MapImportPresenter;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Supplies a MapImportPresenter through provideMapImportPresenter, reading the activity and the context
 * from providers on every get().
 */
public final class MapImportPresenterFactory implements Factory<MapImportPresenter> {
    public final ActivityModule module;
    public final Provider<Activity> activityProvider;
    public final Provider<Context> contextProvider;

    /**
     * The asserts only run when assertions are enabled; otherwise nulls are stored and surface as
     * failures in get().
     */
    public MapImportPresenterFactory(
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
    public MapImportPresenter get() {
        // The activity is evaluated before the context. The module's cast to EditorView throws
        // ClassCastException for an activity lacking that type, before the null check is reached.
        MapImportPresenter presenter = module.provideMapImportPresenter(activityProvider.get(), contextProvider.get());
        if (presenter == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return presenter;
    }

    public static Factory<MapImportPresenter> create(
            ActivityModule module,
            Provider<Activity> activityProvider,
            Provider<Context> contextProvider) {
        return new MapImportPresenterFactory(module, activityProvider, contextProvider);
    }
}
