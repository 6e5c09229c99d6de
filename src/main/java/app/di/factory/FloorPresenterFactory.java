/*
 * Turns provideFloorPresenter into a Factory. Every get() takes fresh values from both providers,
 * the module builds a new presenter from them, and a null result throws.
 */
package app.di.factory;

import android.app.Activity;
import android.content.Context;

import app.di.module.FloorPresenter;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Supplies a FloorPresenter through provideFloorPresenter, taking the Activity and the context from
 * separate providers on each call.
 */
public final class FloorPresenterFactory implements Factory<FloorPresenter> {
    public final ActivityModule module;
    public final Provider<Activity> activityProvider;
    public final Provider<Context> contextProvider;

    /**
     * The asserts are ignored unless assertions are enabled; a null then passes through and fails
     * inside get() instead.
     */
    public FloorPresenterFactory(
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
    public FloorPresenter get() {
        // The activity is fetched before the context. The module casts it to ExceptionView, so an
        // activity of a different type throws ClassCastException before the null check below.
        FloorPresenter presenter = module.provideFloorPresenter(activityProvider.get(), contextProvider.get());
        if (presenter == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return presenter;
    }

    public static Factory<FloorPresenter> create(
            ActivityModule module,
            Provider<Activity> activityProvider,
            Provider<Context> contextProvider) {
        return new FloorPresenterFactory(module, activityProvider, contextProvider);
    }
}
