/*
 * Turns provideChildSwitchPresenter into a Factory. Each get() queries both providers, lets the
 * module construct a new presenter and rejects a null result with a NullPointerException.
 */
package app.di.factory;

import android.app.Activity;
import android.content.Context;

import app.di.module.ChildSwitchPresenter;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Supplies a ChildSwitchPresenter through provideChildSwitchPresenter, reading the activity and the context
 * from providers on every get().
 */
public final class ChildSwitchPresenterFactory implements Factory<ChildSwitchPresenter> {
    public final ActivityModule module;
    public final Provider<Activity> activityProvider;
    public final Provider<Context> contextProvider;

    /**
     * When assertions are off these lines do nothing, so a null argument is only noticed once
     * get() dereferences it.
     */
    public ChildSwitchPresenterFactory(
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
    public ChildSwitchPresenter get() {
        // The activity provider runs before the context provider, since Java evaluates arguments
        // left to right. The module casts the activity to MapDataView, and a mismatch raises
        // ClassCastException ahead of the null check.
        ChildSwitchPresenter presenter = module.provideChildSwitchPresenter(activityProvider.get(), contextProvider.get());
        if (presenter == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return presenter;
    }

    public static Factory<ChildSwitchPresenter> create(
            ActivityModule module,
            Provider<Activity> activityProvider,
            Provider<Context> contextProvider) {
        return new ChildSwitchPresenterFactory(module, activityProvider, contextProvider);
    }
}
