/*
 * Pairs a PlainResult payload with an int status, the same shape as DataWrapperMsg; payload starts
 * null and status 0.
 */
package robot.msg;

import robot.result.PlainResult;

public class ResultWrapperMsg {
    public PlainResult payload;
    public int status;

    public PlainResult getPayload() {
        return payload;
    }

    public int getStatus() {
        return status;
    }

    public void setPayload(PlainResult payload) {
        this.payload = payload;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
