/*
 * Extends RobotBaseMsg with a count, a label and a limit beside the inherited data and netStatus;
 * nothing checks count against limit.
 */
package robot.msg;

public class TimerMsg extends RobotBaseMsg {
    public int count;
    public String label;
    public int limit;

    public TimerMsg() {
        super();
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public String getLabel() {
        return label;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
