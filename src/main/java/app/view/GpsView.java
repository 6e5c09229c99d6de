/*
 * Adds to BaseView a pair of calls to show or hide GPS.
 */
package app.view;

public interface GpsView extends BaseView {

    void showGps();

    void hideGps();
}
