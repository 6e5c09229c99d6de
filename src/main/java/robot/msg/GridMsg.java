/*
 * Extends RobotBaseMsg, so besides its row, column and title it also carries data and netStatus;
 * the ints start at 0 and title at null until set.
 */
package robot.msg;

//网格
public class GridMsg extends RobotBaseMsg {
    public int row;
    public String title;
    public int column;

    public GridMsg() {
        super();
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public void setRow(int row) {
        this.row = row;
    }


    public int getRow() {
        return row;
    }

    public String getTitle() {
        return title;
    }

    public int getColumn() {
        return column;
    }

    public void setColumn(int column) {
        this.column = column;
    }

}
