/*
 * Editing-screen contract combining BaseView, FormView and SubmitView, with calls for locking,
 * saving, drawing, map import and warnings.
 */
package app.view;

import java.util.List;

public interface EditorView extends BaseView, FormView, SubmitView {

    void onFinishEdit();

    void enableEditing();

    void unlockEditing();

    void lockEditing();

    void setSaveEnabled(boolean enabled);

    void showSaveTip();

    void setLoadingState(boolean loading);

    void clearFields();

    void onBrushChanged();

    /**
     * Named onBackPressed2, so it does not clash with an Activity's onBackPressed.
     */
    void onBackPressed2();

    void showWarning();

    void hideWarning();

    void showSaveDialog();

    void onSaveFailed();

    void onDrawingChanged();

    void configureView();

    /**
     * Redeclares BaseView.refreshView with the same signature; FormView and SubmitView likewise
     * share onReset and onSubmit, so each is implemented once.
     */
    @Override
    void refreshView();

    void setItemsList(List item);

    void onMapImporting();

    void onImportUnavailable();
}
