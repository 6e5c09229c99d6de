/*
 * Fills MapManageActivity's two injected fields: injectMembers first runs the parent injector for
 * inherited members, then stores one value from each provider. create and the constructor only
 * capture the three arguments, and the asserts check them only when assertions are enabled.
 */
package app.di;

import app.data.ProjectStore;
import app.di.module.MapPresenter;

import com.sellanor.euler.MapManageActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MapManageActivityMembersInjector
    implements MembersInjector<MapManageActivity> {
  private final MembersInjector<? super MapManageActivity> membersInjector;
  private final Provider<ProjectStore> projectProvider;
  private final Provider<MapPresenter> mapPresenterProvider;

  public MapManageActivityMembersInjector(
      MembersInjector<? super MapManageActivity> membersInjector,
      Provider<ProjectStore> projectProvider,
      Provider<MapPresenter> mapPresenterProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert projectProvider != null;
    this.projectProvider = projectProvider;
    assert mapPresenterProvider != null;
    this.mapPresenterProvider = mapPresenterProvider;
  }

  public static MembersInjector<MapManageActivity> create(
      MembersInjector<? super MapManageActivity> membersInjector,
      Provider<ProjectStore> projectProvider,
      Provider<MapPresenter> mapPresenterProvider) {
    return new MapManageActivityMembersInjector(
        membersInjector, projectProvider, mapPresenterProvider);
  }

  @Override
  public void injectMembers(MapManageActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    membersInjector.injectMembers(instance);
    // messageHelper takes the ProjectStore, and presenter takes the MapPresenter; both fields must
    // stay public because this class lives in another package.
    instance.messageHelper = projectProvider.get();
    instance.presenter = mapPresenterProvider.get();
  }
}
