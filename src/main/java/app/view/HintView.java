/*
 * Adds to BaseView a single setter for a hint string.
 */
package app.view;

public interface HintView extends BaseView {

    void setHint(String hint);
}
