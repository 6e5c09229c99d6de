/*
 * Adds to BaseView a change callback and a selected-index setter.
 */
package app.view;

public interface SelectionView extends BaseView {

    void onChanged();

    void setSelectedIndex(int position);
}
