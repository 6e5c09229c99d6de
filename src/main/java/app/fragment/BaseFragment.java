package app.fragment;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * The activity this fragment is attached to, or null while detached.
     */
    public Activity getHostActivity() {
        // In onCreate and until onDetach this is non-null; InjectedFragment relies on it.
        return getActivity();
    }
}
