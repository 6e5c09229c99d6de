/*
 * Pairs a charge result code with its text from the descriptions array, looked up once in the
 * constructor.
 */
package robot.msg;

public class RobotChargeResultMsg {

    public String[] descriptions = {
            "成功充电",
            "回充三次不成功",
            "回充三次不成功，后碰撞触发导致失败",
            "周围１米没有检测到障碍物",
            "找回充座失败",
            "回充超时",
            "回回充位置中",
            "找回充座中",
            "用户取消",
            "未充电",

    } ;

    public int code;

    public String description;

    public RobotChargeResultMsg(int code) {
        this.code = code;
        // descriptions has ten entries, so only codes 0 to 9 work; code 0 picks the first entry,
        // and code 10 or -1 throws ArrayIndexOutOfBoundsException.
        this.description = descriptions[code];
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }


    @Override
    public String toString() {
        return "RobotChargeResultMsg{" +
                "data=" + code +
                ", description='" + description + '\'' +
                '}';
    }

    /**
     * Changes only code; description keeps the text picked at construction.
     */
    public void setCode(int code) {
        this.code = code;
    }
}
