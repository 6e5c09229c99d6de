/*
 * Describes one virtual wall on a map by two end points, (startX, startY) and (endX, endY). It is
 * linked to its map by mapId, identified by wallId, and carries a creation time and two free-text
 * fields, alisas and bak. There is no constructor, so fields start at 0 or null and are filled in
 * through the setters.
 */
package com.dorvidex.olros.data.provide.bean;

/**
 * 描述地图虚拟墙上的点
 */
public class Wall {
    public String mapId;
    public int wallId;
    public float startX;
    public float startY;
    public float endX;
    public float endY;
    /**
     * Stored as a long, and this class fixes no unit for it.
     */
    public long createTime;
    public String alisas;
    public String bak;



    public String getAlisas() {
        return alisas;
    }

    public String getBak() {
        return bak;
    }

    public long getCreateTime() {
        return createTime;
    }

    public float getEndX() {
        return endX;
    }

    public float getEndY() {
        return endY;
    }

    public String getMapId() {
        return mapId;
    }

    public float getStartX() {
        return startX;
    }

    public float getStartY() {
        return startY;
    }

    public int getWallId() {
        return wallId;
    }

    public void setAlisas(String alisas) {
        this.alisas = alisas;
    }

    public void setBak(String bak) {
        this.bak = bak;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setEndX(float endX) {
        this.endX = endX;
    }

    public void setEndY(float endY) {
        this.endY = endY;
    }

    public void setMapId(String mapId) {
        this.mapId = mapId;
    }

    public void setStartX(float startX) {
        this.startX = startX;
    }

    public void setStartY(float startY) {
        this.startY = startY;
    }

    public void setWallId(int wallId) {
        this.wallId = wallId;
    }


}
