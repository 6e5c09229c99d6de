/*
 * Adds to BaseView a map-ready callback and a call that shows a Pose.
 */
package app.view;

import app.model.Pose;

public interface MapDataView extends BaseView {
    void onMapReady();

    void showMapData(Pose pose);
}
