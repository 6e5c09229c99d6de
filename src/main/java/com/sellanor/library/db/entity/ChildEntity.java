package com.sellanor.library.db.entity;

import com.j256.ormlite.field.DatabaseField;

/**
 * A child row of the side menu; subclasses add a switch, a point or a path.
 */
public class ChildEntity {
    /**
     * Stored as a column of each subclass's table; ChildEntity itself has no table.
     */
    @DatabaseField
    public String name;

    public ChildEntity() {
    }

    public ChildEntity(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
