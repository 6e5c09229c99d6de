package robot.msg;

import robot.result.RobotSensorResult2;

/**
 * Data is preset to an empty RobotSensorResult2.
 */
public class ProbeMsg extends DataMsg {
    public ProbeMsg() {
        setData(new RobotSensorResult2());
    }
}
