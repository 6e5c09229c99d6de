/*
 * Turns provideChargePresenter into a Factory that asks both providers again on each get(). A new
 * presenter results every time, and a null return is converted to a NullPointerException.
 */
package app.di.factory;

import android.app.Activity;
import android.content.Context;

import app.di.module.ChargePresenter;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Supplies a ChargePresenter through provideChargePresenter, reading the activity and the context from
 * providers on every get().
 */
public final class ChargePresenterFactory implements Factory<ChargePresenter> {
    public final ActivityModule module;
    public final Provider<Activity> activityProvider;
    public final Provider<Context> contextProvider;

    /**
     * These asserts only fire with assertions enabled; otherwise nulls are kept and break the
     * first get() with a NullPointerException.
     */
    public ChargePresenterFactory(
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
    public ChargePresenter get() {
        // Arguments are evaluated left to right, activity before context. The module's cast to
        // LocationView throws ClassCastException for an activity that is not one, before the null
        // check runs.
        ChargePresenter presenter = module.provideChargePresenter(activityProvider.get(), contextProvider.get());
        if (presenter == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return presenter;
    }

    public static Factory<ChargePresenter> create(
            ActivityModule module,
            Provider<Activity> activityProvider,
            Provider<Context> contextProvider) {
        return new ChargePresenterFactory(module, activityProvider, contextProvider);
    }
}
