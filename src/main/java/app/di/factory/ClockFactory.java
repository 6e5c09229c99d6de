/*
 * Exposes ApplicationModule.provideProjectStore as a Factory, asking the module on every get() and
 * rejecting a null result.
 */
package app.di.factory;

import app.data.ProjectStore;

import dagger.internal.Factory;

public final class ClockFactory implements Factory<ProjectStore> {
    public final ApplicationModule module;

    public ClockFactory(ApplicationModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public ProjectStore get() {
        ProjectStore projectStore = module.provideProjectStore();
        // A null from the module becomes a NullPointerException, so callers of get() never receive
        // null.
        if (projectStore == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return projectStore;
    }

    public static Factory<ProjectStore> create(ApplicationModule module) {
        return new ClockFactory(module);
    }
}
