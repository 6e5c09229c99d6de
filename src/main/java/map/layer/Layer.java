/*
 * Base map layer that holds one untyped data object in mData; subclasses implement render, and
 * draw by default returns the given canvas unchanged.
 */
package map.layer;

import android.graphics.Canvas;

/**
 * 图层
 *
 */
public abstract class Layer {

    public Object mData;

    public Object getData() {
        return mData;
    }

    public abstract Canvas render(Canvas canvas);

    public Canvas draw(Canvas canvas) {
        return canvas;
    }

    /**
     * Blocks the calling thread for about 400 ms before storing the data. An interrupt is only
     * printed, and the data is still stored afterwards.
     */
    public void setData(Object datas) {
        try {
            Thread.sleep(400);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        mData = datas;
    }
}
