/*
 * Adapts ActivityModule.provideBluetoothManager to a Factory. Each get() pulls a Context from the
 * stored provider, passes it to the module and refuses a null result.
 */
package app.di.factory;

import android.content.Context;

import app.di.module.BluetoothManager;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Supplies a BluetoothManager through ActivityModule.provideBluetoothManager. Each get() resolves the
 * context and builds a new instance.
 */
public final class ActivityContextFactory implements Factory<BluetoothManager> {
    public final ActivityModule module;
    public final Provider<Context> contextProvider;

    /**
     * These asserts run only when assertions are enabled. With them off, a null module or provider
     * is accepted here, and the failure shows up as a NullPointerException on the first get().
     */
    public ActivityContextFactory(ActivityModule module, Provider<Context> contextProvider) {
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public BluetoothManager get() {
        // Nothing is cached here: the context provider is asked again on every call, and the
        // module constructs the BluetoothManager with new each time.
        BluetoothManager bluetoothManager = module.provideBluetoothManager(contextProvider.get());
        if (bluetoothManager == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return bluetoothManager;
    }

    public static Factory<BluetoothManager> create(
            ActivityModule module, Provider<Context> contextProvider) {
        return new ActivityContextFactory(module, contextProvider);
    }
}
