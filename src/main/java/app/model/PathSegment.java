package app.model;

import android.graphics.PointF;

/**
 * One virtual wall line in map pixels, with the time it was drawn.
 */
public class PathSegment {
    public final PointF start;
    public final PointF end;
    public final long time;

    public PathSegment(PointF start, PointF end, long time) {
        // Both points are stored as given, not copied; changing the caller's PointF moves this
        // segment.
        this.start = start;
        this.end = end;
        this.time = time;
    }

    public PointF getStart() {
        return start;
    }

    public PointF getEnd() {
        return end;
    }

    public long getTime() {
        return time;
    }
}
