package app.data;

import android.content.Context;

/**
 * Application-wide message helper: a thin instance wrapper over the ToastUtils statics, bound to
 * the application context.
 */
public class ProjectStore {
    public final Context context;

    /**
     * Every construction hands its context to ToastUtils before any message can be shown through
     * this wrapper.
     */
    public ProjectStore(Context context) {
        this.context = context;
        ToastUtils.setAppContext(context);
    }

    public void showError(String msg) {
        ToastUtils.showError(msg);
    }

    public void showWarning(String msg) {
        ToastUtils.showWarning(msg);
    }

    public void showInfo(String msg) {
        ToastUtils.showInfo(msg);
    }

    public void showSuccess(String msg) {
        ToastUtils.showSuccess(msg);
    }
}
