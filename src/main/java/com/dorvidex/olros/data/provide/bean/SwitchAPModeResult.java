/*
 * Records whether an AP mode switch succeeded and maps the reply text to a Chinese message.
 */
package com.dorvidex.olros.data.provide.bean;

public class SwitchAPModeResult {
    public boolean success;
    public String message;

    public SwitchAPModeResult(boolean success, String info) {
        this.success = success;
        // A switch on a String throws NullPointerException when info is null, and any text other
        // than the three cases leaves message null.
        switch (info) {
            case "File is not exist":
                this.message = "切换配置文件不存在";
                break;
            case "set up successfully":
                this.message = "切换成功";
                break;
            case "Already is current mode":
                this.message = "已经是当前模式";
                break;
        }
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
