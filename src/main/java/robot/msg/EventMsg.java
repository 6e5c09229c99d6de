/*
 * Data message preset with a new RobotStatusResult, so getData starts non-null.
 */
package robot.msg;

import robot.result.RobotStatusResult;

//事件
public class EventMsg extends DataMsg {
    public EventMsg() {
        setData(new RobotStatusResult());
    }
}
