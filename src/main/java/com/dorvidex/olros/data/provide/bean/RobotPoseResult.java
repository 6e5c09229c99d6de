/*
 * Groups a robot position with its Euler-angle orientation. With no constructor, both start null
 * and are filled in through the setters.
 */
package com.dorvidex.olros.data.provide.bean;

import com.dorvidex.olros.data.bean.EulerAngle;
import com.dorvidex.olros.data.bean.Position;

public class RobotPoseResult {
    public Position position;
    public EulerAngle eulerAngle;

    public EulerAngle getEulerAngle() {
        return eulerAngle;
    }

    public Position getPosition() {
        return position;
    }

    public void setEulerAngle(EulerAngle eulerAngle) {
        this.eulerAngle = eulerAngle;
    }

    public void setPosition(Position position) {
        this.position = position;
    }

    /**
     * Relies on the toString of Position and EulerAngle, and prints null for any part not yet set.
     */
    @Override
    public String toString() {
        return "RobotPoseResult{" +
                "position=" + position +
                ", eulerAngle=" + eulerAngle +
                '}';
    }
}
