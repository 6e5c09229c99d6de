/*
 * Draws a list of Pose points as a dashed light-blue path on the canvas passed to render, and only
 * while visible is true. Points arrive through setPoints, which goes through the delayed
 * Layer.setData. clear, hide and reset empty that list. Two volatile counters gate drawing: a draw
 * goes ahead only when they are equal, and render brings them level again if draw throws. The Path
 * and Paint are created on the first draw and reused after that.
 */
package map.layer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;

import app.model.Pose;

import java.util.List;

/**
 * 路径层
 *
 */
public class PathLayer extends Layer {

    public Path path;
    public Paint paint;
    public float offset = 0;

    /**
     * pendingDraws goes up when a draw starts and completedDraws when it ends. While the two
     * differ, draw returns the canvas untouched.
     */
    public volatile int pendingDraws = 0;
    public volatile int completedDraws = 0;

    /**
     * Starts false, so nothing is drawn and setPoints drops its input until setVisible(true) or
     * show is called.
     */
    public boolean visible ;

    @Override
    public Canvas render(Canvas canvas) {
        try {
            return draw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
            // A failed draw counts as done, so later draws are not skipped.
            completedDraws = pendingDraws;
        }
        return canvas;
    }

    @Override
    public Canvas draw(Canvas canvas) {
        // The casts assume mData is a List of Pose. Nothing is drawn for null or empty data, or
        // while the layer is hidden.
        if (mData == null || ((List) mData).size() <= 0 || !visible) {
            return canvas;
        }
        Pose startPoint = ((Pose) ((List) mData).get(0));
        if (startPoint == null) {
            return canvas;
        }
        // skip while the previous draw request is still being processed
        if (pendingDraws != completedDraws) {
            return canvas;
        }
        // Marks a draw as in progress. Every path below reaches completedDraws++ unless an
        // exception escapes to render.
        pendingDraws++;

        //画笔
        if (paint == null) {
            // The dash array gives 4 px drawn and 4 px skipped along the stroke.
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.BLACK);
            paint.setStrokeWidth(1);
            paint.setPathEffect(new DashPathEffect(new float[]{4, 4}, 0.0F));
            //重新设置了画笔颜色
            paint.setARGB(255, 72, 194, 242);
            paint.setAntiAlias(true);
        }

        //绘制路径
        if (canvas != null && mData != null && ((List) mData).size() > 0) {

            // The same Path is reused across draws. reset discards the segments from the previous
            // frame.
            if (path == null) {
                path = new Path();
            } else {
                path.reset();
            }
            path.moveTo((float) startPoint.getX(), (float) startPoint.getY());
            // A list with one point gives a zero-length line from the start point to itself.
            if (((List) mData).size() < 2) {
                path.lineTo((float) startPoint.getX(), (float) startPoint.getY());
            } else {
                // Starts a curve at every 9th index (0, 9, 18, …), using that point and the next
                // as control and end points. The last point is never used as a start; the path
                // ends on it below.
                for (int i = 0; i < ((List) mData).size() - 1; i += 9) {
                    // Example with 20 points: i takes 0, 9 and 18. Curves end at points 1, 10 and
                    // 19, and lineTo then closes on point 19.
                    Pose point = ((Pose) ((List) mData).get(i));
                    if (point == null) {
                        continue;
                    }
                    float posX = (float) point.getX();
                    float posY = (float) point.getY();

                    // This holds for every i the loop reaches, because i < size - 1.
                    if (i + 1 < ((List) mData).size()) {
                        Pose nextPoint = ((Pose) ((List) mData).get(i + 1));
                        if (nextPoint == null) {
                            continue;
                        }
                        // A pair with a negative coordinate in either point adds no segment. The
                        // next quadTo then starts from wherever the pen last stopped.
                        if (posX >= 0 && posY >= 0) {
                            float nextX = (float) nextPoint.getX();
                            float nextY = (float) nextPoint.getY();
                            if (nextX >= 0 && nextY >= 0) {
                                path.quadTo(posX, posY, nextX, nextY);
                            }
                        }
                    }

                }
                Pose lastPoint = (Pose) ((List) mData).get(((List) mData).size() - 1);
                if (lastPoint != null && lastPoint.getX() >= 0 && lastPoint.getY() >= 0) {
                    path.lineTo((float) lastPoint.getX(), (float) lastPoint.getY());
                }
            }
            if (visible && path != null && paint != null) {
                canvas.drawPath(path, paint);
            }

        }
        // Counted for a null canvas too, so the counters meet again.
        completedDraws++;

        return canvas;
    }


    /**
     * Set points.
     *
     * @param list the points
     */
    public void setPoints(List list) {
        // Lists sent while the layer is hidden are dropped, not kept for a later show.
        if (!visible) {
            return;
        }
        if (list == null) {
            return;
        }
        // Goes through Layer.setData, so the caller blocks for about 400 ms.
        super.setData(list);
    }

    /**
     * Set visible.
     *
     * @param visible the visible
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Empties the list object that setPoints received, since mData holds that same reference, and
     * then drops it. Visibility is unchanged. The 400 ms pause happens only when there was data.
     */
    public void clear() {
        if (mData != null) {
            ((List) mData).clear();
            mData = null;
            try {
                Thread.sleep(400);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Keeps the emptied list in mData, so draw sees size 0 and returns until new points arrive.
     */
    public void hide() {
        visible = false;
        if (mData != null) {
            ((List) mData).clear();
            try {
                Thread.sleep(400);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void show() {
        visible = true;
    }


    /**
     * Works like hide, but also drops the list reference.
     */
    public void reset() {
        visible = false;
        if (mData != null) {
            ((List) mData).clear();
            mData = null;
            try {
                Thread.sleep(400);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
