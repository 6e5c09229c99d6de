package app.data;

import android.content.Context;

/**
 * Application-wide message helper: a thin instance wrapper over the ToastUtils statics, bound to
 * the application context.
 */
public class ProjectStore {
    public final Context context;

    public ProjectStore(Context context) {
        this.context = context;
        ToastUtils.setAppContext(context);
    }

    public void showShort(String msg) {
        ToastUtils.showShort(msg);
    }

    public void showLong(String msg) {
        ToastUtils.showLong(msg);
    }
}
