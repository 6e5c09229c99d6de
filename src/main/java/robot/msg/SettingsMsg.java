package robot.msg;

import robot.result.RobotCurrentStatus2;

public class SettingsMsg extends DataMsg {
    public SettingsMsg() {
        // Data is preset to an empty RobotCurrentStatus2.
        RobotCurrentStatus2 status2 = new RobotCurrentStatus2();
        setData(status2);
    }
}
