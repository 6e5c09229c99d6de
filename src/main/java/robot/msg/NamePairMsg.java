/*
 * Holds two strings, first and second, each null until its setter runs; nothing relates them.
 */
package robot.msg;

public class NamePairMsg {
    public String first;
    public String second;

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public void setSecond(String second) {
        this.second = second;
    }
}
