/*
 * Turns a robot state code into its state text, which the constructor looks up once.
 */
package com.dorvidex.olros.data.provide.bean;

public class RobotStatus extends BaseResult {
    public static final String[] statusList = {"空闲状态","建图状态","导入地图状态","导航状态"};
    public String description ;

    public RobotStatus(boolean success, int code) {
        super(success, code);
        // Codes start at 1, so code 1 gives statusList[0], and codes below 1 or above 4 throw
        // ArrayIndexOutOfBoundsException.
        this.description = statusList[code - 1];
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "RobotStatus{" +
                "description='" + description + '\'' +
                ", success=" + success +
                ", code=" + code +
                ", description='" + description + '\'' +
                '}';
    }
}
