/*
 * Extends Result with a child Result, a count and a boxed Long timestamp.
 */
package robot.msg;

import robot.result.Result;

public class TimedNestedMsg extends Result {
     public Result child;
    public int count;
    public Long timestamp;

    public void setChild(Result child) {
        this.child = child;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public TimedNestedMsg() {
        super();
    }



    public Result getChild() {
        return child;
    }

    /**
     * Returns null until setTimestamp runs, so unboxing the result into a long throws
     * NullPointerException.
     */
    public Long getTimestamp() {
        return timestamp;
    }


    public int getCount() {
        return count;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }
}
