/*
 * Draws Pose points as red dots. updatePoints copies each pose's x and y into the flat float array
 * points, and draw hands that array to Canvas.drawPoints. Both updating and drawing happen only
 * while enabled is true. The array is replaced when it is too short for the list or longer than
 * maxPoints. disable drops both the array and the data, while clear empties the list but keeps the
 * array.
 */
package map.layer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.data.FileLogger;
import app.model.Pose;

import com.dorvidex.olros.util.UtilTestLog;

import java.util.List;

/**
 * 点图层
 *
 */
public class PointLayer extends Layer {

    /**
     * Pose i sits at indices 2i and 2i+1. The array can be longer than the current list after an
     * earlier, larger update.
     */
    public float[] points;
    public Paint paint;
    public boolean enabled;
    /**
     * Counts floats, not poses. Example: 150 poses need 300 floats, which is more than 200, so a
     * new array is allocated on every update of that size.
     */
    public int maxPoints = 200;

    @Override
    public Canvas render(Canvas canvas) {
        return draw(canvas);
    }

    @Override
    public Canvas draw(Canvas canvas) {

        if (points == null ) {
            return canvas;
        }
        if (!enabled) {
            return canvas;
        }
        if (paint == null) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setColor(Color.BLACK);
            paint.setStrokeWidth(2);
            // FILL_AND_STROKE with width 2 draws each point as a 2 px dot. setARGB replaces the
            // black set above.
            paint.setARGB(255, 255, 52, 69);
        }
        try {
            if (canvas != null && points != null && mData != null) {
                // The count is in floats, two per pose, so 50 poses pass 100 floats and draw 50
                // dots. Slots past that count are ignored.
                canvas.drawPoints(points, 0, ((List) mData).size() * 2, paint);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logError(e);
        }

        return canvas;
    }

    /**
     * Enable.
     */
    public void enable() {
        enabled = true;
    }

    /**
     * Disable.
     */
    public void disable() {
        enabled = false;
        // Drops the buffer as well as the data. clear keeps both the buffer and the list
        // reference.
        points = null;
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
     * Clear.
     */
    public void clear(){
        // Disables the layer and empties the list object passed to updatePoints. The buffer is
        // kept, but draw returns early until the layer is enabled again.
        enabled = false;
        if (mData != null) {
            ((List) mData).clear();
            try {
                Thread.sleep(400);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets enabled.
     *
     * @param enabled the enabled
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Update points.
     *
     * @param mLaserPoints the laser points
     */
    public void updatePoints(final List mLaserPoints) {
        // A null list is ignored and the previous points stay in place.
        if (mLaserPoints == null) {
            return;
        }
        try {
            if (!enabled) {
                return;
            }
            // enabled is checked before the call, and storing the data takes about 400 ms.
            super.setData(mLaserPoints);
            // Example: 80 poses with a 120-float array gives 120 < 160, so a new 160-float array
            // is made. 40 poses with a 160-float array keep that array.
            if (points == null || points.length < ((List<Pose>) mData).size() * 2
                    || points.length > maxPoints) {
                points = new float[((List) mData).size() * 2];
            }
            for (int i = 0; i < ((List) mData).size(); i++) {
                // Checked again for each pose, so disabling the layer during the copy stops
                // further writes.
                if (!enabled) {
                    continue;
                }
                // Skips pairs that do not fit in the buffer.
                if (points.length < i * 2 + 2) {
                    continue;
                }
                try {
                    // A null pose leaves its two slots holding the values from an earlier update.
                    if (i * 2 + 1 < points.length
                            && mData != null && ((List) mData).size() > i) {
                        if (((List<Pose>) mData).get(i) != null) {
                            points[i * 2] = (float) ((List<Pose>) mData).get(i).getX();
                        }
                        if (((List<Pose>) mData).get(i) != null) {
                            points[i * 2 + 1] = (float) ((List<Pose>) mData).get(i).getY();
                        }

                    }
                } catch (final Exception e) {
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();

                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e0) {
                                e0.printStackTrace();
                            }
                            UtilTestLog.getInstance().showLogDebug("雷达 数据异常----------", "mData=" + mData);
                            e.printStackTrace();
                        }
                    };
                    // Any failure during the copy is logged and stops the loop. Pairs already
                    // written stay in the array.
                    FileLogger.logError("rosEU", e);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logError("rosEU", e);
        }
    }
}
