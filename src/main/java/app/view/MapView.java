/*
 * Adds to BaseView a pair of calls to show or hide the map.
 */
package app.view;

public interface MapView extends BaseView {

    void showMap();

    void hideMap();
}
