/*
 * Wraps ActivityModule.provideVirtualWallPresenter as a Factory. The Activity is fetched on every
 * get(), and the module casts it to SubmitView and builds a new presenter, so no instance is
 * reused.
 */
package app.di.factory;

import android.app.Activity;

import app.di.module.VirtualWallPresenter;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Supplies a VirtualWallPresenter through provideVirtualWallPresenter, using only the activity and no
 * context.
 */
public final class ActivityLoaderFactory implements Factory<VirtualWallPresenter> {
    public final ActivityModule module;
    public final Provider<Activity> activityProvider;

    /**
     * These asserts are skipped unless assertions are enabled; a null then slips through and
     * causes a NullPointerException in get().
     */
    public ActivityLoaderFactory(ActivityModule module, Provider<Activity> activityProvider) {
        assert module != null;
        this.module = module;
        assert activityProvider != null;
        this.activityProvider = activityProvider;
    }

    @Override
    public VirtualWallPresenter get() {
        // The module casts the Activity to SubmitView, so an activity lacking that type fails with
        // ClassCastException here, ahead of the null check.
        VirtualWallPresenter presenter = module.provideVirtualWallPresenter(activityProvider.get());
        if (presenter == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return presenter;
    }

    public static Factory<VirtualWallPresenter> create(
            ActivityModule module, Provider<Activity> activityProvider) {
        return new ActivityLoaderFactory(module, activityProvider);
    }
}
