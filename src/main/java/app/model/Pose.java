/*
 * Mutable holder of a robot pose: position fields x, y and z, a yaw and a type code, plus one
 * orientation object and one attitude object created with the pose. The orientation is written
 * through setOrientationXyz or its public fields and read through its getters. The attitude is set
 * field by field through its setters.
 */
package app.model;

/**
 * A robot pose: x/y hold map pixel coordinates, the orientation holds the world x/y/z, and the
 * attitude the Euler angles and altitude.
 */
public class Pose {
    public double x;
    public double y;
    public double z;
    /**
     * Kept apart from attitude.yaw; setting one does not change the other.
     */
    public double yaw;
    public int type;
    /**
     * Final and created once, so getOrientation and getAttitude always return the same object, and
     * changes made through them persist in this pose.
     */
    public final Orientation orientation = new Orientation();
    public final Attitude attitude = new Attitude();

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    public double getZ() {
        return z;
    }

    public void setZ(double z) {
        this.z = z;
    }

    public double getYaw() {
        return yaw;
    }

    public void setYaw(double yaw) {
        this.yaw = yaw;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Orientation has public fields but no setters of its own; this writes all three components
     * together.
     */
    public void setOrientationXyz(double x, double y, double z) {
        orientation.x = x;
        orientation.y = y;
        orientation.z = z;
    }

    public Orientation getOrientation() {
        return orientation;
    }

    public Attitude getAttitude() {
        return attitude;
    }

    public static class Orientation {
        public double x;
        public double y;
        public double z;

        public double getX() {
            return x;
        }

        public double getY() {
            return y;
        }

        public double getZ() {
            return z;
        }
    }

    public static class Attitude {
        public double pitch;
        public double roll;
        public double yaw;
        /**
         * Stored beside the angles; nothing here derives it from z.
         */
        public double altitude;

        public double getPitch() {
            return pitch;
        }

        public void setPitch(double pitch) {
            this.pitch = pitch;
        }

        public double getRoll() {
            return roll;
        }

        public void setRoll(double roll) {
            this.roll = roll;
        }

        public double getYaw() {
            return yaw;
        }

        public void setYaw(double yaw) {
            this.yaw = yaw;
        }

        public double getAltitude() {
            return altitude;
        }

        public void setAltitude(double altitude) {
            this.altitude = altitude;
        }
    }
}
