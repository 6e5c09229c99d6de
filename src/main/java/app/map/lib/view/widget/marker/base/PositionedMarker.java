package app.map.lib.view.widget.marker.base;

/**
 * A marker placed over the map: moved whenever the map's offset (left, top), zoom or metres-to-pixels
 * factor changes.
 */
public interface PositionedMarker {
    /**
     * Each call carries the full current transform, so no earlier call is needed.
     */
    void updatePosition(double left, double top, double zoom, float mapMeterToPxCoef);
}
