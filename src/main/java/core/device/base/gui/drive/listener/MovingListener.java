package core.device.base.gui.drive.listener;

/**
 * Receives the joystick's drive commands: linear and angular speed, each in -1..1.
 */
public interface MovingListener {
    /**
     * Takes no arguments; speeds arrive only through onMove.
     */
    void onStart();

    void onMove(double line, double ang, int pointer);
}
