/*
 * Wraps ActivityModule.provideBatteryInfoPresenter as a Factory. Each get() fetches the Activity
 * from its provider, and the module casts it to HintView and constructs a fresh presenter from it.
 */
package app.di.factory;

import android.app.Activity;

import app.di.module.BatteryInfoPresenter;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Supplies a BatteryInfoPresenter through provideBatteryInfoPresenter, using only the activity and no
 * context.
 */
public final class ActivityHelperProvider implements Factory<BatteryInfoPresenter> {
    public final ActivityModule module;
    public final Provider<Activity> activityProvider;

    /**
     * With assertions disabled these checks do nothing, so a null module or provider is only
     * noticed when get() dereferences it.
     */
    public ActivityHelperProvider(ActivityModule module, Provider<Activity> activityProvider) {
        assert module != null;
        this.module = module;
        assert activityProvider != null;
        this.activityProvider = activityProvider;
    }

    @Override
    public BatteryInfoPresenter get() {
        // An Activity that does not implement HintView makes the module's cast throw
        // ClassCastException, so the null check after it never runs.
        BatteryInfoPresenter presenter = module.provideBatteryInfoPresenter(activityProvider.get());
        if (presenter == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return presenter;
    }

    public static Factory<BatteryInfoPresenter> create(
            ActivityModule module, Provider<Activity> activityProvider) {
        return new ActivityHelperProvider(module, activityProvider);
    }
}
