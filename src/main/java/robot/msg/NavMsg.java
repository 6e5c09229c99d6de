/*
 * Extends RobotBaseMsg, adding an index, a label and a priority to the inherited data and
 * netStatus; the ints start at 0 and the label at null.
 */
package robot.msg;

//路径
public class NavMsg extends RobotBaseMsg {
    public int index;
    public String label;
    public int priority;

    public void setLabel(String label) {
        this.label = label;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public NavMsg() {
        super();
    }

    public int getIndex() {
        return index;
    }

    public String getLabel() {
        return label;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
