/*
 * Extends Result with a child Result and a count; child starts null and count 0, and nothing ties
 * count to child.
 */
package robot.msg;

import robot.result.Result;

//嵌套的
public class NestedMsg extends Result {
    public Result child;
    public int count;

    public void setChild(Result child) {
        this.child = child;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public NestedMsg() {
        super();
    }

    public Result getChild() {
        return child;
    }

    public int getCount() {
        return count;
    }
}
