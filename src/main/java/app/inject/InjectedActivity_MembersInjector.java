/*
 * Fills an InjectedActivity by running the BaseActivity injector first and then assigning
 * projectStore from its provider, so superclass fields are set before the subclass's own field.
 */
package app.inject;

import app.base.BaseActivity;
import app.data.ProjectStore;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class InjectedActivity_MembersInjector implements MembersInjector<InjectedActivity> {
  public final MembersInjector<BaseActivity> baseActivityMembersInjector;

  public final Provider<ProjectStore> projectStoreProvider;

  public InjectedActivity_MembersInjector(
      MembersInjector<BaseActivity> baseActivityMembersInjector,
      Provider<ProjectStore> projectStoreProvider) {
    // These checks run only when Java assertions are enabled. Otherwise a null argument is stored
    // and surfaces as a NullPointerException in injectMembers.
    assert baseActivityMembersInjector != null;
    this.baseActivityMembersInjector = baseActivityMembersInjector;
    assert projectStoreProvider != null;
    this.projectStoreProvider = projectStoreProvider;
  }

  public static MembersInjector create(
      MembersInjector<BaseActivity> baseActivityMembersInjector,
      Provider<ProjectStore> projectStoreProvider) {
    return new InjectedActivity_MembersInjector(baseActivityMembersInjector, projectStoreProvider);
  }

  @Override
  public void injectMembers(InjectedActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseActivityMembersInjector.injectMembers(instance);
    // Each injection calls get() again, so whether activities share one store depends on the
    // provider passed in.
    instance.projectStore = projectStoreProvider.get();
  }
}
