/*
 * Exposes ActivityModule.provideContext as a Factory<Context>; that method returns the module's
 * own activity, and a null result is turned into a NullPointerException.
 */
package app.di.factory;

import android.content.Context;

import dagger.internal.Factory;

public final class ActivityContextProvider implements Factory<Context> {
    public final ActivityModule module;

    public ActivityContextProvider(ActivityModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public Context get() {
        Context context = module.provideContext();
        // A null here means the module was built with a null activity, or its public field was
        // later set to null.
        if (context == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return context;
    }

    public static Factory<Context> create(ActivityModule module) {
        return new ActivityContextProvider(module);
    }
}
