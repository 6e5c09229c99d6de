/*
 * Extends RobotBaseMsg with int x and y fields and a label, alongside the inherited data and
 * netStatus; all start at 0 or null until set.
 */
package robot.msg;

//位置
public class PositionMsg extends RobotBaseMsg {
    public int x;
    public String label;
    public int y;

    public void setLabel(String label) {
        this.label = label;
    }

    public void setX(int x) {
        this.x = x;
    }

    public PositionMsg() {
        super();
    }

    public int getX() {
        return x;
    }

    public String getLabel() {
        return label;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }
}
