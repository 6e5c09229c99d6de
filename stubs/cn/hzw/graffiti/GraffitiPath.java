// Replacement for the unserved Graffiti library (cn.hzw.graffiti), written from its callers in this project.
package cn.hzw.graffiti;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import java.io.Serializable;
import java.util.Arrays;

/**
 * One pen stroke in image pixels: its points, colour ({@code label.getName()}), width and total
 * {@code length}. Segment i runs from point i to point i + 1.
 */
public class GraffitiPath implements Serializable {

    /** The stroke's colour; {@code getName()} gives the colour value. */
    public static class Label implements Serializable {
        private final int color;

        public Label(int color) {
            this.color = color;
        }

        public int getName() {
            return color;
        }
    }

    public float length;
    public Label label;
    public float width;
    private float[] coords = new float[0];

    public GraffitiPath(int color, float width, float x, float y) {
        this.label = new Label(color);
        this.width = width;
        add(x, y);
    }

    int size() {
        return coords.length / 2;
    }

    void add(float x, float y) {
        int n = size();
        if (n > 0) {
            length += (float) Math.hypot(x - coords[2 * n - 2], y - coords[2 * n - 1]);
        }
        coords = Arrays.copyOf(coords, coords.length + 2);
        coords[2 * n] = x;
        coords[2 * n + 1] = y;
    }

    /** Keeps the first point and makes (x, y) the only other one: a straight line. */
    void setEnd(float x, float y) {
        coords = Arrays.copyOf(coords, 2);
        length = 0;
        add(x, y);
    }

    /** {x, y} of point i. */
    public float[] getCoords(int i) {
        return new float[]{coords[2 * i], coords[2 * i + 1]};
    }

    public PointF getStartPoint(int segment) {
        return new PointF(coords[2 * segment], coords[2 * segment + 1]);
    }

    /** The end of segment i; a one-point path ends where it starts. */
    public PointF getEndPoint(int segment) {
        int i = Math.min(segment + 1, size() - 1);
        return new PointF(coords[2 * i], coords[2 * i + 1]);
    }

    public PointF getStart(int segment) {
        return getStartPoint(segment);
    }

    public PointF getEnd(int segment) {
        return getEndPoint(segment);
    }

    void draw(Canvas canvas, Paint paint) {
        paint.setColor(label.getName());
        paint.setStrokeWidth(width);
        if (size() == 1 || length == 0) {
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(coords[0], coords[1], width / 2, paint);
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        Path path = new Path();
        path.moveTo(coords[0], coords[1]);
        for (int i = 1; i < size(); i++) {
            path.lineTo(coords[2 * i], coords[2 * i + 1]);
        }
        canvas.drawPath(path, paint);
    }

    @Override
    public String toString() {
        return "GraffitiPath" + Arrays.toString(coords);
    }
}
