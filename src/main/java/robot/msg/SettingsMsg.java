package robot.msg;

import robot.result.RobotCurrentStatus;

public class SettingsMsg extends DataMsg {
    public SettingsMsg() {
        // Data is preset to an empty RobotCurrentStatus.
        setData(new RobotCurrentStatus());
    }
}
