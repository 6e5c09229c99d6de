/*
 * Holds one wall record: a segment from (startX, startY) to (endX, endY) tied to a map id, plus an
 * id, a creation time, an alias and the text field bak. Fields are public with plain getters and
 * setters. Nothing checks that the two ends differ or that mapId is set.
 */
package com.dorvidex.olros.db.bean;

/** A row of table t_walls. */
public class TWall {
    /**
     * Defaults to 0 until set, so this field alone cannot tell an unsaved row from one whose id is
     * 0.
     */
    public int id;
    public float startX;
    public float startY;
    public float endX;
    public float endY;
    public String mapId;
    public long createTime;
    public String wallAlias;
    public String bak;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public float getStartX() {
        return startX;
    }

    public void setStartX(float startX) {
        this.startX = startX;
    }

    public float getStartY() {
        return startY;
    }

    public void setStartY(float startY) {
        this.startY = startY;
    }

    public float getEndX() {
        return endX;
    }

    public void setEndX(float endX) {
        this.endX = endX;
    }

    public float getEndY() {
        return endY;
    }

    public void setEndY(float endY) {
        this.endY = endY;
    }

    public String getMapId() {
        return mapId;
    }

    public void setMapId(String mapId) {
        this.mapId = mapId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getWallAlias() {
        return wallAlias;
    }

    public void setWallAlias(String wallAlias) {
        this.wallAlias = wallAlias;
    }

    public String getBak() {
        return bak;
    }

    public void setBak(String bak) {
        this.bak = bak;
    }
}
