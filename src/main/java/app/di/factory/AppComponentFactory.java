/*
 * Dagger factory that returns the InjectedApplication held by an ApplicationModule on each get
 * call. A null from provideApp becomes a NullPointerException because that binding is not marked
 * @Nullable.
 */
package app.di.factory;

import app.inject.InjectedApplication;

import dagger.internal.Factory;

public final class AppComponentFactory implements Factory {

    public final ApplicationModule module;

    public AppComponentFactory(ApplicationModule module) {
        this.module = module;
    }

    public static Factory create(ApplicationModule module){
        return new AppComponentFactory(module);
    }

    @Override
    public InjectedApplication get() {
        InjectedApplication app = module.provideApp();
        if (app == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return app;
    }
}
