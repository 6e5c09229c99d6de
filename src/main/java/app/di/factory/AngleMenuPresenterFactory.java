/*
 * Adapts provideAngleMenuPresenter into a Factory. On every get() it fetches an Activity and a
 * Context from its two providers, returns the presenter the module builds from them, and rejects
 * null.
 */
package app.di.factory;

import android.app.Activity;
import android.content.Context;

import app.di.module.AngleMenuPresenter;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Supplies an AngleMenuPresenter through provideAngleMenuPresenter. That module method is annotated as
 * needing API 23 (M) or higher.
 */
public final class AngleMenuPresenterFactory implements Factory<AngleMenuPresenter> {
    public final ActivityModule module;
    public final Provider<Activity> activityProvider;
    public final Provider<Context> contextProvider;

    /**
     * Each assert runs only when assertions are enabled. Without them, a null argument is stored
     * silently and triggers a NullPointerException on the first get().
     */
    public AngleMenuPresenterFactory(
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
    public AngleMenuPresenter get() {
        // Java evaluates arguments left to right, so the activity provider is queried before the
        // context provider. The module then casts the activity to ProgressView and throws
        // ClassCastException if it does not match.
        AngleMenuPresenter presenter = module.provideAngleMenuPresenter(activityProvider.get(), contextProvider.get());
        if (presenter == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return presenter;
    }

    public static Factory<AngleMenuPresenter> create(
            ActivityModule module,
            Provider<Activity> activityProvider,
            Provider<Context> contextProvider) {
        return new AngleMenuPresenterFactory(module, activityProvider, contextProvider);
    }
}
