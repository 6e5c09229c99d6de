/*
 * Turns provideChildOnOffPresenter into a Factory. The activity and context are fetched fresh from
 * their providers on every get(), and each call yields a newly built presenter or a
 * NullPointerException for null.
 */
package app.di.factory;

import android.app.Activity;
import android.content.Context;

import app.di.module.ChildOnOffPresenter;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Supplies a ChildOnOffPresenter through provideChildOnOffPresenter, taking the activity and the context
 * from providers on every get().
 */
public final class ChildOnOffPresenterFactory implements Factory<ChildOnOffPresenter> {
    public final ActivityModule module;
    public final Provider<Activity> activityProvider;
    public final Provider<Context> contextProvider;

    /**
     * Assertions must be enabled for these checks to run. Without them, a null module or provider
     * is stored and the failure moves to get().
     */
    public ChildOnOffPresenterFactory(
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
    public ChildOnOffPresenter get() {
        // The activity is resolved before the context, and the module casts it to SelectionView.
        // An activity without that type causes ClassCastException, so the null check below is
        // never reached.
        ChildOnOffPresenter presenter = module.provideChildOnOffPresenter(activityProvider.get(), contextProvider.get());
        if (presenter == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return presenter;
    }

    public static Factory<ChildOnOffPresenter> create(
            ActivityModule module,
            Provider<Activity> activityProvider,
            Provider<Context> contextProvider) {
        return new ChildOnOffPresenterFactory(module, activityProvider, contextProvider);
    }
}
