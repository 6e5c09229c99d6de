/*
 * Maps one saved point to the ORMLite table t_nav_point. A point holds world x, y, yaw and
 * altitude, the matching map pixel px/py, and its stop settings: index, timeOut, timeWait, des and
 * checked. A point joins a route through the foreign column nav_path_id, and that column is what
 * the route's eager collection reads. ORMLite stores only the route's id in that column.
 */
package com.sellanor.library.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A saved point: world x/y, yaw and altitude, map pixels px/py, and its route stop settings.
 */
@DatabaseTable(tableName = "t_nav_point")
public class ChildPointEntity extends ChildEntity {
    /**
     * Generated on insert. A route's collection sorts its points by this value, so it gives their
     * order within the route, separately from index.
     */
    @DatabaseField(generatedId = true)
    public int position_id;
    @DatabaseField
    public double x;
    @DatabaseField
    public double y;
    @DatabaseField
    public double yaw;
    @DatabaseField
    public double altitude;
    @DatabaseField
    public double px;
    @DatabaseField
    public double py;
    @DatabaseField
    public int index;
    @DatabaseField
    public long timeOut;
    @DatabaseField
    public long timeWait;
    @DatabaseField
    public String des;
    @DatabaseField
    public boolean checked;
    /**
     * Null when the point belongs to no route. On read, ORMLite fills only the id of this object
     * unless it is refreshed.
     */
    @DatabaseField(foreign = true, columnName = "nav_path_id")
    public ChildNavPathEntity childNavPathEntity;

    /**
     * ORMLite needs a no-argument constructor to build the rows it reads.
     */
    public ChildPointEntity() {
    }

    /**
     * Leaves yaw, index, timeOut and timeWait at 0 and des at null, so callers set these through
     * the setters.
     */
    public ChildPointEntity(String name, double x, double y, double altitude, double px, double py, boolean checked) {
        super(name);
        this.x = x;
        this.y = y;
        this.altitude = altitude;
        this.px = px;
        this.py = py;
        this.checked = checked;
    }

    public int getPosition_id() {
        return position_id;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getYaw() {
        return yaw;
    }

    public void setYaw(double yaw) {
        this.yaw = yaw;
    }

    public double getAltitude() {
        return altitude;
    }

    public double getPx() {
        return px;
    }

    public double getPy() {
        return py;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public long getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(long timeOut) {
        this.timeOut = timeOut;
    }

    public long getTimeWait() {
        return timeWait;
    }

    public void setTimeWait(long timeWait) {
        this.timeWait = timeWait;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public ChildNavPathEntity getChildNavPathEntity() {
        return childNavPathEntity;
    }

    public void setChildNavPathEntity(ChildNavPathEntity childNavPathEntity) {
        this.childNavPathEntity = childNavPathEntity;
    }
}
