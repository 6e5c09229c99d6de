/*
 * Declares the injection entry points for activities and fragments. The component depends on
 * ApplicationComponent for application-wide objects and on ActivityModule for per-activity ones,
 * and it carries the ActivityScope annotation.
 */
package app.inject.component;

import app.di.factory.ActivityModule;
import app.inject.InjectedActivity;
import app.inject.InjectedFragment;
import app.di.qualifiers.ActivityScope;

import com.sellanor.euler.MainActivity;
import com.sellanor.euler.MapManageActivity;

import dagger.Component;

@ActivityScope
@Component(dependencies = ApplicationComponent.class, modules = ActivityModule.class)
public interface ActivityComponent {

    // Classes to be injected go here
    void injectInjectedActivity(InjectedActivity injectedActivity);
    void injectInjectedFragment(InjectedFragment injectedFragment);

    void injectMainActivity(MainActivity mainActivity);

    void injectMapManageActivity(MapManageActivity mapManageActivity);

}
