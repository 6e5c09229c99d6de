/*
 * Turns provideNaviStatusPresenter into a Factory. Every get() queries the activity and context
 * providers, and the module returns a newly constructed presenter; a null result is converted to a
 * NullPointerException.
 */
package app.di.factory;

import android.app.Activity;
import android.content.Context;

import app.di.module.NaviStatusPresenter;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Supplies a NaviStatusPresenter through provideNaviStatusPresenter, reading the activity and the context
 * from providers on each get().
 */
public final class NaviStatusPresenterFactory implements Factory<NaviStatusPresenter> {
    public final ActivityModule module;
    public final Provider<Activity> activityProvider;
    public final Provider<Context> contextProvider;

    /**
     * Only with assertions enabled do these lines reject null; otherwise the null is stored and
     * the failure moves to get().
     */
    public NaviStatusPresenterFactory(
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
    public NaviStatusPresenter get() {
        // The activity is taken from its provider before the context. The module casts it to
        // SearchView, so an activity of another type throws ClassCastException ahead of the null
        // check.
        NaviStatusPresenter presenter = module.provideNaviStatusPresenter(activityProvider.get(), contextProvider.get());
        if (presenter == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return presenter;
    }

    public static Factory<NaviStatusPresenter> create(
            ActivityModule module,
            Provider<Activity> activityProvider,
            Provider<Context> contextProvider) {
        return new NaviStatusPresenterFactory(module, activityProvider, contextProvider);
    }
}
