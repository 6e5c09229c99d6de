/*
 * Maps string type keys to class names and turns them into Fragment instances or started
 * Activities. The constructor copies two maps loaded through ResourceMapLoader, one for activities
 * and one for fragments, and every other method only reads them. A type with no entry is not an
 * error: createFragment returns null, the start methods do nothing and the name getters return
 * null.
 */
package app.hardware;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.data.ResourceMapLoader;

import java.util.HashMap;

public class ViewNavigator {

    public final String tag = "ViewDisplay";

    /**
     * Keys are type strings and values are fully qualified class names; values are cast to String
     * on every read, so a non-String value fails at lookup time.
     */
    public HashMap activityMap = new HashMap();
    public HashMap fragmentMap = new HashMap();

    public ViewNavigator(Context context) {
        activityMap.putAll(ResourceMapLoader.load(context, "raw://type_activity_map"));
        fragmentMap.putAll(ResourceMapLoader.load(context, "raw://type_fragment_map"));
    }

    public Fragment createFragment(Context context, String type, Bundle bundle) {
        String className = (String) fragmentMap.get(type);
        Fragment fragment = null;
        // An empty class name is treated like a missing one and yields null, whereas the activity
        // methods only reject null.
        if(className != null && className.length() > 0) {
            // Built by reflection from the class name, so the class must be a Fragment with a
            // public no-argument constructor or instantiate throws.
            fragment = Fragment.instantiate(context, className);
            if(bundle != null) {
                fragment.setArguments(bundle);
            }
        }
        return fragment;
    }

    public String getFragmentName(String type) {
        return (String) fragmentMap.get(type);
    }

    public void startActivity(Context context, String type, Bundle bundle) {
        String className = (String) activityMap.get(type);
        if(className != null) {
            Intent intent = new Intent();
            // The context's own package is used as the target package, so the mapped activity must
            // belong to this app.
            intent.setClassName(context, className);
            if(bundle != null) {
                intent.putExtras(bundle);
            }
            // Android refuses to start an activity from a non-Activity context, such as an
            // Application or Service, unless FLAG_ACTIVITY_NEW_TASK is set.
            if(!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    public String getActivityName(String type) {
        return (String) activityMap.get(type);
    }

    public void openActivity(Context context, String type) {
        startActivity(context, type, null);
    }

    public void startActivityForResult(Activity activity, String type, Bundle bundle, int requestCode) {
        String className = (String) activityMap.get(type);
        if(className != null) {
            Intent intent = new Intent();
            intent.setClassName(activity, className);
            if(bundle != null) {
                intent.putExtras(bundle);
            }
            if(!(activity instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
