// Replacement for the unserved Graffiti library (cn.hzw.graffiti), written from its callers in this project.
package cn.hzw.graffiti;

import android.graphics.Color;

/** A virtual wall: one straight segment in image pixels, with a name and its creation time. */
public class GraffitiWallLine extends GraffitiPath {
    public static final int WALL_COLOR = Color.RED;
    public static final float WALL_WIDTH = 3;

    private final String name;
    private final long createTime;

    public GraffitiWallLine(double startX, double startY, double endX, double endY, String name, long createTime) {
        super(WALL_COLOR, WALL_WIDTH, (float) startX, (float) startY);
        add((float) endX, (float) endY);
        this.name = name;
        this.createTime = createTime;
    }

    public float getStartX() {
        return getCoords(0)[0];
    }

    public float getStartY() {
        return getCoords(0)[1];
    }

    public float getEndX() {
        return getCoords(1)[0];
    }

    public float getEndY() {
        return getCoords(1)[1];
    }

    public String getName() {
        return name;
    }

    public long getCreateTime() {
        return createTime;
    }
}
