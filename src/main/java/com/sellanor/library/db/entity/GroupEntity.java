/*
 * Holds one side-menu group: a name and a final, mutable list of child rows. Callers fill the list
 * through getChildren, which returns the field itself.
 */
package com.sellanor.library.db.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A side-menu group and its children.
 */
public class GroupEntity {
    public String name;
    public final List<ChildEntity> children = new ArrayList<>();

    public GroupEntity(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ChildEntity> getChildren() {
        return children;
    }
}
