/*
 * Adds to BaseView a setter for progress given as a percent.
 */
package app.view;

public interface ProgressView extends BaseView {
    void setPercent(int percent);
}
