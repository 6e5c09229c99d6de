// Replacement for the unserved Graffiti library (cn.hzw.graffiti), written from its callers in this project.
package cn.hzw.graffiti;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/** An item placed on the image (text or bitmap) that can be selected, recoloured, resized and removed. */
public abstract class GraffitiSelectableItem {
    protected final GraffitiView.Pen pen;
    protected float size;
    protected GraffitiColor color;
    protected final int itemRotate;
    protected final int rotateDegree;
    protected float x, y;
    protected final float pivotX, pivotY;

    protected GraffitiSelectableItem(GraffitiView.Pen pen, float size, GraffitiColor color, int itemRotate,
                                     int rotateDegree, float x, float y, float pivotX, float pivotY) {
        this.pen = pen;
        this.size = size;
        this.color = color;
        this.itemRotate = itemRotate;
        this.rotateDegree = rotateDegree;
        this.x = x;
        this.y = y;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
    }

    void setSize(float size) {
        this.size = size;
    }

    void setColor(GraffitiColor color) {
        this.color = color;
    }

    /** The item's bounds in image pixels, before its rotation. */
    abstract RectF bounds(Paint paint);

    abstract void drawItem(Canvas canvas, Paint paint);

    void draw(Canvas canvas, Paint paint) {
        canvas.save();
        canvas.rotate(itemRotate, x, y);
        drawItem(canvas, paint);
        canvas.restore();
    }

    boolean contains(float px, float py, Paint paint) {
        return bounds(paint).contains(px, py);
    }
}
