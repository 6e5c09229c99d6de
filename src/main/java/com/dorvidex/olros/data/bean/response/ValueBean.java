package com.dorvidex.olros.data.bean.response;

/** The values of a service reply; result 0 is success. */
public class ValueBean {
    /**
     * Left unset, the int stays 0, which is the success value.
     */
    public int result;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
