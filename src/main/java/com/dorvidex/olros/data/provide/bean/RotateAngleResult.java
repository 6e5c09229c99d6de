/*
 * Holds a rotation's success flag and its angle value.
 */
package com.dorvidex.olros.data.provide.bean;

public class RotateAngleResult {
    public boolean success;
    public double data;

    public RotateAngleResult(boolean success, double data) {
        this.success = success;
        this.data = data;
    }

    public double getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }
    /**
     * Takes a float that is widened to the double field, so values set here carry only float
     * precision.
     */
    public void setData(float data) {
        this.data = data;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
