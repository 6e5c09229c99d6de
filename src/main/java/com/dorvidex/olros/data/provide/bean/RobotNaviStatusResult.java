/*
 * Pairs a navigation status code with a time split into whole seconds and nanoseconds, and keeps
 * both exactly as the caller gives them.
 */
package com.dorvidex.olros.data.provide.bean;

public class RobotNaviStatusResult {
    public int status;
    public long secs;
    public long nsecs;

    public RobotNaviStatusResult(int status, long secs, long nsecs) {
        this.status = status;
        this.secs = secs;
        this.nsecs = nsecs;
    }

    public long getNsecs() {
        return nsecs;
    }

    public long getSecs() {
        return secs;
    }

    public int getStatus() {
        return status;
    }

    public void setNsecs(long nsecs) {
        this.nsecs = nsecs;
    }

    public void setSecs(long secs) {
        this.secs = secs;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Only status is printed, so secs and nsecs do not appear in this text.
     */
    @Override
    public String toString() {
        return "RobotNaviStatusResult{" +
                "status=" + status +
                '}';
    }
}
