/*
 * Implements MapController with a fixed BitmapLayer first, followed by the initial layers and any
 * added later. drawLayers passes a canvas through each layer's render in order. setBitmap feeds
 * the bitmap layer and records its size, and getBitmap returns that layer's last rendered copy.
 * loadWalls fetches walls and draws them as lines on lineCanvas on the UI thread.
 */
package map.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import cn.hzw.graffiti.GraffitiWallLine;

import com.dorvidex.olros.R;
import com.dorvidex.olros.data.provide.bean.Wall;

import map.layer.BitmapLayer;
import map.layer.Layer;
import app.robot.core.ui.map.render.Projection;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.robot.RobotManager;

/**
 * 地图视图
 *
 */
public class MapView implements MapController {

    public final BitmapLayer bitmapLayer = new BitmapLayer();
    public List<Layer> layers;
    public CopyOnWriteArrayList listeners;
    /**
     * Replaced on each pass by the canvas the last layer returns.
     */
    public Canvas bitmapCanvas = new Canvas();
    public ArrayList lines;
    public Activity activity;
    public Canvas lineCanvas = new Canvas();
    public int height;
    public int width;
    public int index;

    /**
     * Instantiates a new Map view.
     *
     * @param initialLayers the initial layers
     */
    public MapView(List<Layer> initialLayers) {
        // The bitmap layer is added first, so its returned canvas is what later layers draw on.
        // That canvas is a fresh copy of the map bitmap, or null before a bitmap is set.
        layers = new ArrayList<Layer>();
        layers.add(bitmapLayer);
        listeners = new CopyOnWriteArrayList<>();
        if (initialLayers != null) {
            layers.addAll(initialLayers);
        }
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    /**
     * Does nothing when no activity is set or the activity is finishing. Each call replaces lines
     * with a new list, but a null wall list keeps the old one.
     */
    public void loadWalls() {
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //get walls
                    List<Wall> walls = RobotManager.getInstance().getWalls("");
                    if (walls != null) {
                        lines = new ArrayList();
                        for (Wall wall : walls) {
                            // Each wall is cached as a line and drawn with a 2 px stroke in the
                            // dark button color.
                            GraffitiWallLine line = new GraffitiWallLine(wall.getStartX(), wall.getStartY(), wall.getEndX(), wall.getEndY(), "", wall.getCreateTime());
                            //存缓存
                            lines.add(line);
                            //layer绘制
                            Paint paintSelect = new Paint();
                            paintSelect.setStyle(Paint.Style.STROKE);
                            paintSelect.setColor(activity.getResources().getColor(R.color.button_material_dark));
                            paintSelect.setStrokeWidth(2);
                            lineCanvas.drawLine((float) line.getStartX(), (float) line.getStartY(),
                                    (float) line.getEndX(), (float) line.getEndY(), paintSelect);
                        }
                    }
                }
            });
        }

    }


    @Override
    public void removeLayer(Layer layer) {
        layers.remove(layer);
    }

    @Override
    public Bitmap getBitmap() {
        return bitmapLayer.getCachedBitmap();
    }

    @Override
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void addLayer(Layer layer) {
        layers.add(layer);
    }


    @Override
    public void drawLayers() {
        try {
            for (int i = 0; i < layers.size(); i++) {
                // Each layer's result becomes the next layer's input. An exception from any layer
                // ends the pass, and the layers after it are skipped for that call.
                bitmapCanvas = layers.get(i).render(bitmapCanvas);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setBitmap(Bitmap bmp) {
        // bmp must be non-null, because width and height are read from it after it is stored.
        bitmapLayer.setBitmap(bmp);
        height = bmp.getHeight();
        width = bmp.getWidth();

    }

    /**
     * Leaves all state unchanged.
     */
    @Override
    public void reset() {

    }

    @Override
    public void setProjection(Projection proj) {
        // Must be set before drawLayers runs with a bitmap, because BitmapLayer.draw calls update
        // on this projection.
        bitmapLayer.setProjection(proj);
    }


}
