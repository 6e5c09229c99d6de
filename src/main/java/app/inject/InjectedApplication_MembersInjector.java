/*
 * Holds one BaseApplication injector and two providers given at construction. Each injectMembers
 * call copies the provider results into the instance's public fields. ApplicationComponentImpl
 * creates it once and invokes it from injectInjectedApplication, which
 * InjectedApplication.onCreate calls.
 */
package app.inject;

import app.base.BaseApplication;
import app.data.ProjectStore;
import app.robot.RobotManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills InjectedApplication fields after the BaseApplication injector so superclass fields are set first.
 */
@SuppressWarnings("unchecked")
public final class InjectedApplication_MembersInjector implements MembersInjector<InjectedApplication> {
  public final MembersInjector<BaseApplication> baseApplicationMembersInjector;

  public final Provider<ProjectStore> projectStoreProvider;

  public final Provider<RobotManager> robotManagerProvider;

  public InjectedApplication_MembersInjector(
      MembersInjector<BaseApplication> baseApplicationMembersInjector,
      Provider<ProjectStore> projectStoreProvider,
      Provider<RobotManager> robotManagerProvider) {
    // Assertions are usually off at runtime, so a null provider may get through here and only fail
    // later in injectMembers.
    assert baseApplicationMembersInjector != null;
    this.baseApplicationMembersInjector = baseApplicationMembersInjector;
    assert projectStoreProvider != null;
    this.projectStoreProvider = projectStoreProvider;
    assert robotManagerProvider != null;
    this.robotManagerProvider = robotManagerProvider;
  }

  /**
   * Returns the raw MembersInjector type, so assigning the result to a typed field produces an
   * unchecked warning; ApplicationComponentImpl.initialize suppresses it.
   */
  public static MembersInjector create(
      MembersInjector<BaseApplication> baseApplicationMembersInjector,
      Provider<ProjectStore> projectStoreProvider,
      Provider<RobotManager> robotManagerProvider) {
    return new InjectedApplication_MembersInjector(
        baseApplicationMembersInjector, projectStoreProvider, robotManagerProvider);
  }

  @Override
  public void injectMembers(InjectedApplication instance) {
    // A null instance fails here with a clear message, before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseApplicationMembersInjector.injectMembers(instance);
    instance.projectStore = projectStoreProvider.get();
    // Both fields come from providers that ApplicationComponentImpl wraps with DoubleCheck.provider before passing
    // them in.
    instance.robotManager = robotManagerProvider.get();
  }
}
