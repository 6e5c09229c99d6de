/*
 * Maps a saved route to the ORMLite table t_nav_path, storing its description, wait time, UI mode
 * and key string beside the inherited name. Its points are read eagerly with the route and sorted
 * by their generated position_id.
 */
package com.sellanor.library.db.entity;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A saved multi-point route; its points refer to it through their "nav_path_id" column.
 */
@DatabaseTable(tableName = "t_nav_path")
public class ChildNavPathEntity extends ChildEntity {
    /**
     * Generated by the database on insert and 0 until then. Points store this value in their
     * nav_path_id column.
     */
    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField
    public String des;
    @DatabaseField
    public long waitTime;
    @DatabaseField
    public int uiMode;
    @DatabaseField
    public String keyNum;
    /**
     * The constructors leave this null. ORMLite fills it when it reads the route from the
     * database.
     */
    @ForeignCollectionField(eager = true, orderColumnName = "position_id")
    public ForeignCollection<ChildPointEntity> navPathPoints;

    /**
     * ORMLite needs a no-argument constructor to build the rows it reads.
     */
    public ChildNavPathEntity() {
    }

    public ChildNavPathEntity(String name, String des, long waitTime, int uiMode) {
        super(name);
        this.des = des;
        this.waitTime = waitTime;
        this.uiMode = uiMode;
    }

    public int getId() {
        return id;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public long getWaitTime() {
        return waitTime;
    }

    public int getUiMode() {
        return uiMode;
    }

    public String getKeyNum() {
        return keyNum;
    }

    public void setKeyNum(String keyNum) {
        this.keyNum = keyNum;
    }

    public ForeignCollection<ChildPointEntity> getNavPathPoints() {
        return navPathPoints;
    }
}
