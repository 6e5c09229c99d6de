/*
 * Each get call pulls the current Activity from the provider and hands it to the module, so this
 * factory keeps no presenter of its own. A null presenter becomes a NullPointerException because
 * the binding is not @Nullable. create is a static shortcut for the constructor.
 */
package app.di.factory;

import android.app.Activity;

import app.di.module.GraffitiWallPresenter;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds the activity-scoped GraffitiWallPresenter by passing the injected
 * Activity to ActivityModule.provideGraffitiWallPresenter.
 */
public final class ProvideActivityFactory implements Factory {

    public final ActivityModule module;
    public final Provider<Activity> provider;

    public ProvideActivityFactory(ActivityModule module, Provider<Activity> provider) {
        this.module = module;
        this.provider = provider;
    }

    public static Factory create(ActivityModule module, Provider<Activity> provider) {
        return new ProvideActivityFactory(module, provider);
    }

    @Override
    public GraffitiWallPresenter get() {
        GraffitiWallPresenter presenter = module.provideGraffitiWallPresenter(provider.get());
        if (presenter == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return presenter;
    }
}
