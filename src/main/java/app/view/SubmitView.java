/*
 * Adds reset and submit callbacks to BaseView, with the same signatures as FormView.
 */
package app.view;

public interface SubmitView extends BaseView {
    void onReset();

    void onSubmit();
}
