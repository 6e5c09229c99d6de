/*
 * Contract for a map surface: a base bitmap with its size, a projection, and an ordered set of
 * layers that drawLayers renders.
 */
package map.view;

import android.app.Activity;
import android.graphics.Bitmap;

import map.layer.Layer;
import app.robot.core.ui.map.render.Projection;

/**
 * 地图控制器
 *
 */
public interface MapController {

    void setActivity(Activity activity);

    void setBitmap(Bitmap bmp);

    void addLayer(Layer layer);

    void setProjection(Projection proj);

    int getWidth();

    int getHeight();

    void drawLayers();

    void reset();

    void removeLayer(Layer layer);

    Bitmap getBitmap();

}
