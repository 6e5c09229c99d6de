/*
 * Wraps ApplicationModule.provideViewNavigator as a Factory. Each get() resolves a Context from
 * the provider, passes it to the module and refuses a null result.
 */
package app.di.factory;

import android.content.Context;

import app.hardware.ViewNavigator;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class StorageFactory implements Factory<ViewNavigator> {
    public final ApplicationModule module;
    public final Provider<Context> contextProvider;

    /**
     * These asserts only run with assertions enabled; otherwise a null module or provider causes a
     * NullPointerException at the first get().
     */
    public StorageFactory(ApplicationModule module, Provider<Context> contextProvider) {
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public ViewNavigator get() {
        // The context provider is queried again on every call, so nothing is cached here.
        ViewNavigator viewNavigator = module.provideViewNavigator(contextProvider.get());
        if (viewNavigator == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return viewNavigator;
    }

    public static Factory<ViewNavigator> create(
            ApplicationModule module, Provider<Context> contextProvider) {
        return new StorageFactory(module, contextProvider);
    }
}
