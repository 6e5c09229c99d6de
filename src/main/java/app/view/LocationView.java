/*
 * Location-screen contract on BaseView: coordinates with an angle, an address, a subtitle and a
 * battery message. It adds callbacks for location updates, a lost location and panel open and
 * close, plus toggles for zoom, tracking and visibility.
 */
package app.view;

import robot.msg.BatteryInfoMsg;

public interface LocationView extends BaseView {

    void onLocationUpdate();

    void setCoordinates(double x, double y, double angle);

    void setAddress(String address);

    void setZoomEnabled(boolean enabled);

    void onLocationLost();

    void onPanelOpen();

    void onPanelClose();

    void setLocationVisible(boolean visible);

    void setSubtitle(String subtitle);

    void setBatteryInfo(BatteryInfoMsg result);

    void setTrackingEnabled(boolean enable);
}
