/*
 * Exposes ApplicationModule.provideContext as a Factory<Context>. It queries the module on every
 * get() and turns a null return into a NullPointerException with a fixed message.
 */
package app.di.factory;

import android.content.Context;

import dagger.internal.Factory;

public final class AppContextFactory implements Factory<Context> {
    public final ApplicationModule module;

    public AppContextFactory(ApplicationModule module) {
        // The assert is skipped unless assertions are enabled.
        assert module != null;
        this.module = module;
    }

    @Override
    public Context get() {
        Context context = module.provideContext();
        if (context == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return context;
    }

    public static Factory<Context> create(ApplicationModule module) {
        return new AppContextFactory(module);
    }
}
