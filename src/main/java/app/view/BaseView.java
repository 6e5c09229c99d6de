package app.view;

/**
 * Base contract shared by every view in this package; an implementer must supply all of these
 * methods.
 */
public interface BaseView {

    void showProgress();

    void hideProgress();

    void showMessage();

    /**
     * Named onResume2, so it does not clash with an Activity's onResume.
     */
    void onResume2();

    void onRetry();

    void onDataLoaded();

    void refreshView();

    void showEmpty();

    void showNetworkError();

    void showLoadingFailed();

    void hideKeyboard();

    void finishView();

    void clearState();

    void showDialog();

    void dismissDialog();

    /**
     * Named onRestart2, so it does not clash with an Activity's onRestart.
     */
    void onRestart2();

    /**
     * Named onPause2, so it does not clash with an Activity's onPause.
     */
    void onPause2();

    void onDestroyView();
}
