// Replacement for the unserved Graffiti library (cn.hzw.graffiti), written from its callers in this project.
package cn.hzw.graffiti;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/** A text placed on the image, its baseline starting at (x, y). */
public class GraffitiText extends GraffitiSelectableItem {
    private String text;

    public GraffitiText(GraffitiView.Pen pen, String text, float size, GraffitiColor color, int textRotate,
                        int rotateDegree, float x, float y, float pivotX, float pivotY) {
        super(pen, size, color, textRotate, rotateDegree, x, y, pivotX, pivotY);
        this.text = text;
    }

    /** The text. */
    public String getText() {
        return text;
    }

    /** Replaces the text. */
    public void setText(String text) {
        this.text = text;
    }

    @Override
    RectF bounds(Paint paint) {
        paint.setTextSize(size);
        return new RectF(x, y - size, x + paint.measureText(text), y);
    }

    @Override
    void drawItem(Canvas canvas, Paint paint) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color.getColor());
        paint.setTextSize(size);
        canvas.drawText(text, x, y, paint);
    }
}
