/*
 * Holds whether a lidar operation succeeded and turns the reply text into a Chinese message by
 * exact string match.
 */
package com.dorvidex.olros.data.provide.bean;

/**
 * 雷达操作返回结果
 */
public class LidarOperationResult {
    public boolean isSuccess;
    public String message;

    public LidarOperationResult(boolean isSuccess, String info) {
        this.isSuccess = isSuccess;
        // info must not be null, since equals is called on it, and a text that matches none of the
        // four cases leaves message null.
        if (info.equals("bring up laser")) {
            this.message = "雷达启动成功";
        } else if (info.equals("shutdown laser")) {
            this.message = "雷达关闭成功";
        }else if (info.equals("laser already stop")){
            this.message = "雷达已经是关闭状态";
        }else if (info.equals("laser already start")){
            this.message = "雷达已经是启动状态";
        }
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }
}
