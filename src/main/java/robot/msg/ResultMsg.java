/*
 * Holds a success flag, a code and a ready flag. The two-argument constructor sets success and
 * code, leaving ready false until setReady runs.
 */
package robot.msg;

public class ResultMsg {
    public boolean ready;

    public boolean success;

    public int code;


    public ResultMsg() {

    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * ready is not printed, e.g. new ResultMsg(true, 1) prints Result{success=true, code=1}.
     */
    @Override
    public String toString() {
        return "Result{" +
                "success=" + success +
                ", code=" + code +
                '}';
    }

    public ResultMsg(boolean success, int code) {
        this.success = success;
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
