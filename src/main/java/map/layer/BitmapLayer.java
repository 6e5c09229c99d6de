package map.layer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.dorvidex.olros.util.LogUtils;

import app.robot.core.ui.map.render.Projection;

/**
 * 位图图层
 *
 */
public class BitmapLayer extends Layer {

    public Bitmap cachedBitmap;
    public Projection projection;

    public BitmapLayer() {

        this(null);
    }

    public BitmapLayer(Bitmap bitmap) {
        // The source bitmap lives in the inherited mData. cachedBitmap stays null until the first
        // draw.
        mData = bitmap;
    }

    @Override
    public Canvas render(Canvas canvas) {
        return draw(canvas);
    }

    @Override
    public Canvas draw(Canvas canvas) {
        LogUtils.d("GetMap", "BgLayer draw draw draw   " + mData);
        if (mData == null) {
            // Returning null, not the input canvas, passes null to every later layer in
            // MapView.drawLayers.
            return null;
        }
        // A new bitmap is allocated on every draw. RGB_565 drops alpha, so transparent source
        // pixels come out opaque.
        Bitmap newBmap = Bitmap.createBitmap(((Bitmap) mData).getWidth(), ((Bitmap) mData).getHeight(), Bitmap.Config.RGB_565);
        Canvas newCanvas = new Canvas(newBmap);
        //绘制地图
        newCanvas.drawBitmap(((Bitmap) mData), new Rect(0, 0, ((Bitmap) mData).getWidth(), ((Bitmap) mData).getHeight()), new Rect(0, 0, ((Bitmap) mData).getWidth(), ((Bitmap) mData).getHeight()), null);

        cachedBitmap = newBmap;
        // Throws NullPointerException if no projection was set. The copy is still cached, because
        // the cache assignment comes first.
        projection.update();
        return newCanvas;
    }


    /**
     * Gets the bitmap produced by the last call of {@link #draw(Canvas)}.
     *
     * @return the cached bitmap, or null before the first draw.
     */
    public Bitmap getCachedBitmap() {
        return cachedBitmap;
    }

    /**
     * Gets the projection used by this layer.
     *
     * @return the projection as set by {@link #setProjection(Projection)}
     */
    public Projection getProjection() {
        return projection;
    }

    /**
     * Sets the bitmap that will be drawn.
     *
     * @param bitmap the new bitmap.
     */
    public void setBitmap(Bitmap bitmap) {
        this.mData = bitmap;
    }

    /**
     * Sets the projection to use. It is updated on every draw.
     *
     * @param projection the projection to use.
     */
    public void setProjection(Projection projection) {
        this.projection = projection;
    }

}
