/*
 * Base for the robot state holders: a value of type T, text, a status message and an enabled flag,
 * with startPolling and stopPolling left to each subclass.
 */
package app.robot.navigation;

import robot.msg.RobotBaseMsg;

import com.dorvidex.olros.helper.ROSConnectHelper;

public abstract class StateHolder<T> {
    /**
     * RobotStatusState sets this on a reply; ConnectionState clears it for the polling holders on
     * a normal disconnect.
     */
    public boolean enabled;
    public T value;
    public String text;
    public RobotBaseMsg statusInfo;


    public T getValue() {
        return value;
    }

    public String getText() {
        return text;
    }

    public RobotBaseMsg getStatusInfo() {
        return statusInfo;
    }

    public abstract void startPolling();


    /**
     * Reports the single global SDK connection, so every subclass gets the same answer.
     */
    public boolean isConnected() {
        return ROSConnectHelper.isConnected();
    }


    public boolean isEnabled() {
        return enabled;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setStatusInfo(RobotBaseMsg info) {
        this.statusInfo = info;
    }

    public abstract void stopPolling();
}
