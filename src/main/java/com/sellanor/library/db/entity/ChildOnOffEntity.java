package com.sellanor.library.db.entity;

/**
 * A side-menu child with an on/off switch.
 */
public class ChildOnOffEntity extends ChildEntity {
    public boolean on;

    public ChildOnOffEntity(String name) {
        super(name);
    }

    public boolean isOn() {
        return on;
    }

    public void setOn(boolean on) {
        this.on = on;
    }
}
