// Replacement for the unserved Graffiti library (cn.hzw.graffiti), written from its callers in this project.
package cn.hzw.graffiti;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Draws pen strokes over an image. The image is fitted into the view (the "private" scale) and
 * centred; on top of that come a pan (trans), a zoom (scale) and a rotation in 90° steps about
 * the view centre. Strokes are kept in image pixels. Undo/redo work on strokes; items (text,
 * pictures) can be selected by a tap. Saving draws everything into a copy of the image and hands
 * it to the listener with the strokes.
 */
public class GraffitiView extends View {

    /** Pens. */
    public enum Pen {HAND, COPY, ERASER, TEXT, BITMAP}

    private final GraffitiListener listener;
    private final String eraserPath;
    private final boolean eraserResizeable;
    private Bitmap bitmap;
    private final CopyOnWriteArrayList<GraffitiPath> paths = new CopyOnWriteArrayList<>();
    private final List<GraffitiPath> undone = new ArrayList<>();
    private final List<GraffitiSelectableItem> items = new ArrayList<>();
    private GraffitiSelectableItem selected;
    private GraffitiPath current;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float privateScale = 1, centreX, centreY;
    private float transX, transY, scale = 1;
    private int rotateDegree;
    private float amplifierScale = -1;
    private float paintSize = 6;
    private GraffitiColor color = new GraffitiColor(Color.RED);
    private Pen pen = Pen.HAND;
    private boolean onlyPoint, drawableOutside, justDrawOriginal, modified, ready;
    private float touchX = -1, touchY = -1;

    public GraffitiView(Context context, Bitmap bitmap, String eraserPath, boolean eraserResizeable,
                        GraffitiListener listener) {
        super(context);
        this.bitmap = bitmap;
        this.eraserPath = eraserPath;
        this.eraserResizeable = eraserResizeable;
        this.listener = listener;
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
        if (!ready && w > 0 && h > 0) {
            ready = true;
            listener.onReady();
        }
    }

    private void fit() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        privateScale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
        centreX = (getWidth() - bitmap.getWidth() * privateScale) / 2;
        centreY = (getHeight() - bitmap.getHeight() * privateScale) / 2;
    }

    /** Image pixels to view pixels. */
    private Matrix matrix() {
        Matrix m = new Matrix();
        m.postScale(privateScale * scale, privateScale * scale);
        m.postTranslate(centreX + transX, centreY + transY);
        m.postRotate(rotateDegree, getWidth() / 2f, getHeight() / 2f);
        return m;
    }

    private float[] toImage(float x, float y) {
        Matrix inverse = new Matrix();
        matrix().invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p;
    }

    /** View x to image x (no rotation). */
    public float toX(float touchX) {
        return (touchX - centreX - transX) / (privateScale * scale);
    }

    /** View y to image y (no rotation). */
    public float toY(float touchY) {
        return (touchY - centreY - transY) / (privateScale * scale);
    }

    /** Pans to (transX, transY). */
    public void setTrans(float transX, float transY) {
        this.transX = transX;
        this.transY = transY;
        invalidate();
    }

    /** Zooms to scale, keeping image point (pivotX, pivotY) where it is on screen. */
    public void setScale(float scale, float pivotX, float pivotY) {
        transX += pivotX * privateScale * (this.scale - scale);
        transY += pivotY * privateScale * (this.scale - scale);
        this.scale = scale;
        invalidate();
    }

    /** Rotates the image to the given degrees about the view centre. */
    public void rotate(int degree) {
        rotateDegree = degree;
        invalidate();
    }

    /** Back to the fitted, centred image. */
    public void centrePic() {
        transX = 0;
        transY = 0;
        scale = 1;
        invalidate();
    }

    /** Adds an item and selects nothing. */
    public void addSelectableItem(GraffitiSelectableItem item) {
        items.add(item);
        modified = true;
        invalidate();
    }

    /** Clears strokes and items; this cannot be undone. */
    public void clear() {
        paths.clear();
        undone.clear();
        items.clear();
        selected = null;
        modified = true;
        invalidate();
    }

    /** Shows another image, dropping everything drawn on the previous one. */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        paths.clear();
        undone.clear();
        items.clear();
        selected = null;
        modified = false;
        fit();
        centrePic();
    }

    /** Adds a stroke as if drawn (used to open existing lines for editing). */
    void addPath(GraffitiPath path) {
        paths.add(path);
        invalidate();
    }

    /** Saves: the image with everything drawn on it goes to the listener together with the strokes. */
    public void save() {
        if (bitmap == null) {
            listener.onError(-1, "no image");
            return;
        }
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        drawContent(new Canvas(result), false);
        listener.onSaved(result, null, paths);
    }

    /** Whether anything changed since the image was set. */
    public boolean isModified() {
        return modified;
    }

    /** Whether an item is selected. */
    public boolean isSelectedItem() {
        return selected != null;
    }

    /** Undo: takes back the last stroke. */
    public void undo() {
        if (!paths.isEmpty()) {
            undone.add(paths.remove(paths.size() - 1));
            modified = true;
            invalidate();
        }
    }

    /** Redo: puts back the last stroke taken back. */
    public void redo() {
        if (!undone.isEmpty()) {
            paths.add(undone.remove(undone.size() - 1));
            modified = true;
            invalidate();
        }
    }

    /** Removes the selected item. */
    public void removeSelectedItem() {
        if (selected != null) {
            items.remove(selected);
            selected = null;
            modified = true;
            invalidate();
        }
    }

    public float getTransX() {
        return transX;
    }

    public float getTransY() {
        return transY;
    }

    public float getScale() {
        return scale;
    }

    public float getPrivateScale() {
        return privateScale;
    }

    public int getGraffitiRotateDegree() {
        return rotateDegree;
    }

    public float getAmplifierScale() {
        return amplifierScale;
    }

    /** Magnifier scale shown while drawing; &lt;= 0 hides it. */
    public void setAmplifierScale(float amplifierScale) {
        this.amplifierScale = amplifierScale;
        invalidate();
    }

    public float getPaintSize() {
        return paintSize;
    }

    /** Width of new strokes in image pixels. */
    public void setPaintSize(float paintSize) {
        this.paintSize = paintSize;
    }

    public void setSelectedItemSize(float size) {
        if (selected != null) {
            selected.setSize(size);
            invalidate();
        }
    }

    public void setSelectedItemColor(int color) {
        if (selected != null) {
            selected.setColor(new GraffitiColor(color));
            invalidate();
        }
    }

    public void setColor(int color) {
        this.color = new GraffitiColor(color);
    }

    public GraffitiColor getColor() {
        return color;
    }

    public Pen getPen() {
        return pen;
    }

    public GraffitiSelectableItem getSelectedItem() {
        return selected;
    }

    /** When set, a stroke keeps only its start and end point: a straight line. */
    public void setOnlyPoint(boolean onlyPoint) {
        this.onlyPoint = onlyPoint;
    }

    /** Whether a stroke may start outside the image. */
    public void setIsDrawableOutside(boolean drawableOutside) {
        this.drawableOutside = drawableOutside;
    }

    /** Shows the image without anything drawn on it. */
    public void setJustDrawOriginal(boolean justDrawOriginal) {
        this.justDrawOriginal = justDrawOriginal;
        invalidate();
    }

    public float getOriginalPivotX() {
        return bitmap == null ? 0 : bitmap.getWidth() / 2f;
    }

    public float getOriginalPivotY() {
        return bitmap == null ? 0 : bitmap.getHeight() / 2f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float[] p = toImage(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchX = event.getX();
                touchY = event.getY();
                if (pen == Pen.TEXT || pen == Pen.BITMAP) {
                    listener.onCreateSelectableItem(pen, p[0], p[1]);
                    return true;
                }
                for (int i = items.size() - 1; i >= 0; i--) {
                    if (items.get(i).contains(p[0], p[1], paint)) {
                        selected = items.get(i);
                        listener.onSelectedItem(selected, selected instanceof GraffitiText);
                        invalidate();
                        return true;
                    }
                }
                selected = null;
                boolean inside = bitmap != null && p[0] >= 0 && p[1] >= 0
                        && p[0] <= bitmap.getWidth() && p[1] <= bitmap.getHeight();
                current = inside || drawableOutside ? new GraffitiPath(color.getColor(), paintSize, p[0], p[1]) : null;
                break;
            case MotionEvent.ACTION_MOVE:
                touchX = event.getX();
                touchY = event.getY();
                if (current != null) {
                    if (onlyPoint) {
                        current.setEnd(p[0], p[1]);
                    } else {
                        current.add(p[0], p[1]);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchX = touchY = -1;
                if (current != null) {
                    if (current.size() == 1) {
                        current.add(p[0], p[1]);
                    }
                    paths.add(current);
                    undone.clear();
                    modified = true;
                    current = null;
                }
                break;
            default:
                return true;
        }
        invalidate();
        return true;
    }

    private void drawContent(Canvas canvas, boolean withSelection) {
        if (justDrawOriginal) {
            return;
        }
        for (GraffitiPath path : paths) {
            path.draw(canvas, paint);
        }
        if (current != null) {
            current.draw(canvas, paint);
        }
        for (GraffitiSelectableItem item : items) {
            item.draw(canvas, paint);
        }
        if (withSelection && selected != null) {
            RectF r = selected.bounds(paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(1);
            paint.setColor(Color.GRAY);
            paint.setPathEffect(new DashPathEffect(new float[]{4, 4}, 0));
            canvas.drawRect(r, paint);
            paint.setPathEffect(null);
        }
    }

    private void drawScene(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix());
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
        drawContent(canvas, true);
        canvas.restore();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawScene(canvas);
        // Magnifier: the area under the finger, enlarged, in a circle at the top left.
        if (amplifierScale > 0 && touchX >= 0) {
            float radius = Math.min(getWidth(), getHeight()) / 8f;
            canvas.save();
            Path clip = new Path();
            clip.addCircle(radius, radius, radius, Path.Direction.CW);
            canvas.clipPath(clip);
            canvas.drawColor(Color.WHITE);
            canvas.translate(radius, radius);
            canvas.scale(amplifierScale, amplifierScale);
            canvas.translate(-touchX, -touchY);
            drawScene(canvas);
            canvas.restore();
        }
    }
}
