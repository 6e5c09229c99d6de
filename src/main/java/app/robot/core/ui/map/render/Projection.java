package app.robot.core.ui.map.render;

/**
 * The mapping from map pixels to the screen; told to update whenever the map bitmap is redrawn.
 */
public interface Projection {
    /**
     * Implementations recompute their mapping here after each map bitmap redraw.
     */
    void update();
}
