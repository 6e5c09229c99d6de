/*
 * Collects one reading of robot sensors: right and left encoder values, a list of analog inputs,
 * and bumper, battery, charger and scramButton values as integers. With no constructor, the ints
 * start at 0 and analogInputs at null, and each value is filled in through its setter.
 */
package com.dorvidex.olros.data.provide.bean;

import java.util.List;

public class RobotSensorResult {
    public int rightEncoder;
    public int leftEncoder;
    /**
     * Raw List, so the element type is not checked and callers must cast elements when they read
     * them.
     */
    public List analogInputs;
    public int bumper;
    public int battery;
    public int charger;
    public int scramButton;


    public List getAnalogInputs() {
        return analogInputs;
    }

    public int getBattery() {
        return battery;
    }

    public int getBumper() {
        return bumper;
    }

    public int getCharger() {
        return charger;
    }

    public int getLeftEncoder() {
        return leftEncoder;
    }

    public int getRightEncoder() {
        return rightEncoder;
    }

    public int getScramButton() {
        return scramButton;
    }

    public void setAnalogInputs(List analogInputs) {
        this.analogInputs = analogInputs;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public void setBumper(int bumper) {
        this.bumper = bumper;
    }

    public void setCharger(int charger) {
        this.charger = charger;
    }

    public void setLeftEncoder(int leftEncoder) {
        this.leftEncoder = leftEncoder;
    }

    public void setRightEncoder(int rightEncoder) {
        this.rightEncoder = rightEncoder;
    }

    public void setScramButton(int scramButton) {
        this.scramButton = scramButton;
    }

    /**
     * scramButton is left out of this text, so it does not appear in any log built from toString.
     */
    @Override
    public String toString() {
        return "RobotSensorResult{" +
                "rightEncoder=" + rightEncoder +
                ", leftEncoder=" + leftEncoder +
                ", analogInputs=" + analogInputs +
                ", bumper=" + bumper +
                ", battery=" + battery +
                ", charger=" + charger +
                '}';
    }
}
