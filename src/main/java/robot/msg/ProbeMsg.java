package robot.msg;

import robot.result.SensorResult;

/**
 * Data is preset to an empty SensorResult.
 */
public class ProbeMsg extends DataMsg {
    public ProbeMsg() {
        setData(new SensorResult());
    }
}
