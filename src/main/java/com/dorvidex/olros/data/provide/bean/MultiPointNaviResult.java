/*
 * Builds a multi-point navigation result whose message is chosen from its code once, in the
 * constructor.
 */
package com.dorvidex.olros.data.provide.bean;

public class MultiPointNaviResult {
    public boolean success;
    public int code;
    public String message;

    public MultiPointNaviResult(boolean success, int code) {
        this.success = success;
        this.code = code;
        // Only codes 1, -1, -2, -3 and -99 set a message, and any other code leaves it null.
        switch (code){
            case 1:
                this.message = "成功";
                break;
            case -1:
                this.message = "已经是运行状态";
                break;
            case -2:
                this.message = "多点导航没有在运行状态";
                break;
            case -3:
                this.message = "启动指令没有附加导航点信息";
                break;
            case -99:
                this.message = "未知指令";
                break;
        }
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * Changing the code later does not change message, which still matches the code given to the
     * constructor.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
