/*
 * Turns provideSwitchPresenter into a Factory. Each get() queries both providers, has the module
 * construct a new presenter and rejects a null result with a NullPointerException.
 */
package app.di.factory;

import android.app.Activity;
import android.content.Context;

import app.di.module.SwitchPresenter;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Supplies a SwitchPresenter through provideSwitchPresenter, reading the activity and the context from
 * providers on every get().
 */
public final class SwitchPresenterFactory implements Factory<SwitchPresenter> {
    public final ActivityModule module;
    public final Provider<Activity> activityProvider;
    public final Provider<Context> contextProvider;

    /**
     * The assert lines are inert with assertions disabled, so a null argument is stored and fails
     * later, inside get().
     */
    public SwitchPresenterFactory(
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
    public SwitchPresenter get() {
        // The activity is evaluated before the context, and the module casts it to GpsView. An
        // activity lacking that type throws ClassCastException before the null check is reached.
        SwitchPresenter presenter = module.provideSwitchPresenter(activityProvider.get(), contextProvider.get());
        if (presenter == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return presenter;
    }

    public static Factory<SwitchPresenter> create(
            ActivityModule module,
            Provider<Activity> activityProvider,
            Provider<Context> contextProvider) {
        return new SwitchPresenterFactory(module, activityProvider, contextProvider);
    }
}
