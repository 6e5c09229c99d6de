/*
 * Exposes ApplicationModule.provideMapStore as a Factory, calling the module again on each get()
 * and refusing null.
 */
package app.di.factory;

import app.data.MapStore;

import dagger.internal.Factory;

public final class ConfigFactory implements Factory<MapStore> {
    public final ApplicationModule module;

    public ConfigFactory(ApplicationModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public MapStore get() {
        MapStore mapStore = module.provideMapStore();
        // A null return is reported here as a NullPointerException instead of being passed on.
        if (mapStore == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return mapStore;
    }

    public static Factory<MapStore> create(ApplicationModule module) {
        return new ConfigFactory(module);
    }
}
