/*
 * Plain holder for one map image: public fields with matching getters and setters, and no
 * validation or derived values. width and height are not read from the bitmap, so they have to be
 * set to match it.
 */
package com.dorvidex.olros.data.provide.bean;

import android.graphics.Bitmap;

/** Map image: the bitmap plus its size, origin and resolution, which relate pixels to map coordinates. */
public class ImageInfo {
    /**
     * Null until setBitmap is called. The numeric fields likewise stay 0 until set.
     */
    public Bitmap bitmap;
    public int height;
    public int width;
    public double originX;
    public double originY;
    public double resolution;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public double getOriginX() {
        return originX;
    }

    public void setOriginX(double originX) {
        this.originX = originX;
    }

    public double getOriginY() {
        return originY;
    }

    public void setOriginY(double originY) {
        this.originY = originY;
    }

    public double getResolution() {
        return resolution;
    }

    public void setResolution(double resolution) {
        this.resolution = resolution;
    }
}
