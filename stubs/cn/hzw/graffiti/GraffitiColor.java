// Replacement for the unserved Graffiti library (cn.hzw.graffiti), written from its callers in this project.
package cn.hzw.graffiti;

import java.io.Serializable;

/** A pen colour. */
public class GraffitiColor implements Serializable {
    private final int color;

    public GraffitiColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    /** A copy of this colour. */
    public GraffitiColor copy() {
        return new GraffitiColor(color);
    }
}
