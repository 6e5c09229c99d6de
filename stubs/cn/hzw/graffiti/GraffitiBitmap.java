// Replacement for the unserved Graffiti library (cn.hzw.graffiti), written from its callers in this project.
package cn.hzw.graffiti;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/** A picture placed on the image with its top-left corner at (x, y). */
public class GraffitiBitmap extends GraffitiSelectableItem {
    private Bitmap bitmap;

    public GraffitiBitmap(GraffitiView.Pen pen, Bitmap bitmap, float size, GraffitiColor color, int bitmapRotate,
                          int rotateDegree, float x, float y, float pivotX, float pivotY) {
        super(pen, size, color, bitmapRotate, rotateDegree, x, y, pivotX, pivotY);
        this.bitmap = bitmap;
    }

    /** Replaces the picture. */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    RectF bounds(Paint paint) {
        return new RectF(x, y, x + (bitmap == null ? 0 : bitmap.getWidth()), y + (bitmap == null ? 0 : bitmap.getHeight()));
    }

    @Override
    void drawItem(Canvas canvas, Paint paint) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, x, y, null);
        }
    }
}
