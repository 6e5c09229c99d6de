/*
 * Keeps the latest navigation status, battery level, charger code, charging flag and message
 * timestamp in one shared instance, with plain getters and setters and a few derived checks.
 */
package app.robot.navigation;

import com.dorvidex.olros.data.bean.TimeStamp;

public class NavStatusHolder {


    public TimeStamp timeStamp;
    /**
     * Stays -1 until the first status is stored, so isGoalActive starts false.
     */
    public int navStatus = -1;

    public int battery;
    public boolean charging;


    public int getBattery() {
        return battery;
    }

    public static NavStatusHolder instance;

    public static NavStatusHolder getInstance() {

        if (instance == null) {
            synchronized (NavStatusHolder.class) {
                if (instance == null) {
                    instance = new NavStatusHolder();
                }
            }
        }

        return instance;
    }


    public int getNavStatus() {
        return navStatus;
    }

    /**
     * RobotManager.isEmergencyStopped treats values of 100 or more as an emergency stop.
     */
    public int charger;

    /**
     * Statuses 0 and 1, pending and active.
     */
    public boolean isGoalActive() {
        return navStatus == 0 || navStatus == 1;
    }

    public int getCharger() {
        return charger;
    }

    public boolean isCharging() {
        return charging;
    }

    /**
     * False before any stamp is stored; otherwise both seconds and nanoseconds must match.
     */
    public boolean isSameTimeStamp(long secs, long nsecs) {
        if (timeStamp == null) {
            return false;
        }

        return timeStamp.getSecs() == secs && timeStamp.getNsecs() == nsecs;
    }

    /**
     * Any non-zero code sets charging, so isNavCharging follows this code.
     */
    public void setCharger(int code) {
        if (code == 0) {
            charging = false;
        } else {
            charging = true;
        }

        this.charger = code;
    }

    public void setNavStatus(int status) {

        this.navStatus = status;
    }

    /**
     * Writes charger without touching charging, unlike setCharger.
     */
    public void setChargerOnly(int code) {
        charger = code;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public void setTimeStamp(long secs, long nsecs) {
        // One TimeStamp object is created on the first call and overwritten on every later one.
        if (null == timeStamp) {
            timeStamp = new TimeStamp();
        }
        timeStamp.setSecs(secs);
        timeStamp.setNsecs(nsecs);
    }

    /**
     * Sets the flag directly, so after this call or setChargerOnly it can disagree with charger.
     */
    public void setCharging(boolean state) {
        this.charging = state;

    }
}
