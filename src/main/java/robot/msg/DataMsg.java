/*
 * Subclass of RobotBaseMsg that adds nothing; its subclasses preset data.
 */
package robot.msg;

public class DataMsg extends RobotBaseMsg {
    public DataMsg() {
        super();
    }
}
