/*
 * Holds a header and a pose as untyped Objects with plain getters and setters; both start null.
 */
package com.dorvidex.olros.rosbridge.type;

public class PublishMessageBody {

    public Object header;
    public Object pose;

    public Object getHeader() {
        return header;
    }

    public Object getPose() {
        return pose;
    }

    public void setHeader(Object header) {
        this.header = header;
    }

    public void setPose(Object pose) {
        this.pose = pose;
    }
}
