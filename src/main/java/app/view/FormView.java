/*
 * Adds reset and submit callbacks to BaseView for form screens.
 */
package app.view;

public interface FormView extends BaseView {
    void onReset();

    void onSubmit();
}
