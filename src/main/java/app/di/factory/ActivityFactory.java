/*
 * Returns the module's stored activity as a Factory<Activity> without building anything. The same
 * object comes back until the module's public field is reassigned.
 */
package app.di.factory;

import android.app.Activity;

import dagger.internal.Factory;

public final class ActivityFactory implements Factory<Activity> {
    public final ActivityModule module;

    public ActivityFactory(ActivityModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public Activity get() {
        Activity activity = module.getActivity();
        // A null activity given to the ActivityModule constructor is only caught here, not when
        // the module is built.
        if (activity == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return activity;
    }

    public static Factory<Activity> create(ActivityModule module) {
        return new ActivityFactory(module);
    }
}
