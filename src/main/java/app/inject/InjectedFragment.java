package app.inject;

import android.os.Bundle;

import app.fragment.BaseFragment;
import app.inject.component.ActivityComponent;

/**
 * Injects itself through the ActivityComponent of its host InjectedActivity
 */

public abstract class InjectedFragment extends BaseFragment {

    public void inject(ActivityComponent activityComponent) {
        activityComponent.injectInjectedFragment(this);  // All injectables will be injected automatically!
    }

    /**
     * The host must be an InjectedActivity, otherwise the cast throws; reusing its component
     * shares one ActivityComponent per activity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so injected members are already set when the
        // framework restores state and child fragments. The host is attached by onCreate, so the
        // activity is not null here.
        inject(((InjectedActivity) getHostActivity()).getActivityComponent());
        super.onCreate(savedInstanceState);
    }

}
