/*
 * Turns provideSensorInfoPresenter into a Factory. On each get() it queries both providers and has
 * the module build a new presenter from their values, throwing NullPointerException if the module
 * returns null.
 */
package app.di.factory;

import android.app.Activity;
import android.content.Context;

import app.di.module.SensorInfoPresenter;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Supplies a SensorInfoPresenter through provideSensorInfoPresenter, reading the activity and the context
 * from providers on every get().
 */
public final class SensorInfoPresenterFactory implements Factory<SensorInfoPresenter> {
    public final ActivityModule module;
    public final Provider<Activity> activityProvider;
    public final Provider<Context> contextProvider;

    /**
     * These asserts act only when assertions are enabled; a null that gets past them fails later,
     * on the first get().
     */
    public SensorInfoPresenterFactory(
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
    public SensorInfoPresenter get() {
        // Java evaluates the activity argument before the context argument. The module casts the
        // activity to ItemListView, and a mismatched activity raises ClassCastException before the
        // null check.
        SensorInfoPresenter presenter = module.provideSensorInfoPresenter(activityProvider.get(), contextProvider.get());
        if (presenter == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return presenter;
    }

    public static Factory<SensorInfoPresenter> create(
            ActivityModule module,
            Provider<Activity> activityProvider,
            Provider<Context> contextProvider) {
        return new SensorInfoPresenterFactory(module, activityProvider, contextProvider);
    }
}
