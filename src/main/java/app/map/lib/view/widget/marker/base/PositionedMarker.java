package app.map.lib.view.widget.marker.base;

/**
 * A marker placed over the map: moved whenever the map's offset (l, t), zoom or metres-to-pixels
 * factor changes.
 */
public interface PositionedMarker {
    void updatePosition(double l, double t, double zoom, float mapMeterToPxCoef);
}
