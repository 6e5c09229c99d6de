/*
 * Holds a rotation as three public Euler angles in radians, filled through either constructor and
 * read through the getters or the fields directly; toString prints all three.
 */
package com.dorvidex.olros.data.bean;

/** Euler angles in radians. */
public class EulerAngle {
    public double roll;
    public double pitch;
    public double yaw;

    /**
     * Roll and pitch keep Java's default 0.0, so a heading-only angle built as new
     * EulerAngle(1.57) prints roll=0.0, pitch=0.0, yaw=1.57.
     */
    public EulerAngle(double yaw) {
        this.yaw = yaw;
    }

    public EulerAngle(double roll, double pitch, double yaw) {
        this.roll = roll;
        this.pitch = pitch;
        this.yaw = yaw;
    }

    public double getRoll() {
        return roll;
    }

    public double getPitch() {
        return pitch;
    }

    public double getYaw() {
        return yaw;
    }

    @Override
    public String toString() {
        return "EulerAngle{roll=" + roll + ", pitch=" + pitch + ", yaw=" + yaw + '}';
    }
}
