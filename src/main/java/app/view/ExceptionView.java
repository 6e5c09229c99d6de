/*
 * Adds to BaseView callbacks for timeouts, shown exceptions, retry, crash dialogs and clearing
 * errors.
 */
package app.view;

public interface ExceptionView extends BaseView {
    void onTimeout();

    void onFinish();

    void showException(Exception ex);

    void showRetry();

    void showCrashDialog();

    void dismissError();

    void clearError();

    void onDialogCancelled();
}
