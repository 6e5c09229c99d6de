package app.robot.core.ui.map.render;

import android.graphics.Canvas;

/**
 * Something drawn over the map surface on every frame.
 */
public interface Overlay {
    /**
     * Runs on every frame, so work here adds to each frame's draw time.
     */
    void draw(Canvas canvas);
}
