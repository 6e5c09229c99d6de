/*
 * Exposes ApplicationModule.provideRobotManager as a Factory, calling the module on every get()
 * and turning a null result into a NullPointerException.
 */
package app.di.factory;

import app.robot.RobotManager;

import dagger.internal.Factory;

public final class ServiceFactory implements Factory<RobotManager> {
    public final ApplicationModule module;

    public ServiceFactory(ApplicationModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public RobotManager get() {
        RobotManager robotManager = module.provideRobotManager();
        // Because of this check, get() either returns a non-null RobotManager or throws.
        if (robotManager == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return robotManager;
    }

    public static Factory<RobotManager> create(ApplicationModule module) {
        return new ServiceFactory(module);
    }
}
