/*
 * Base message carrying an untyped data object and an int netStatus.
 */
package robot.msg;

public class RobotBaseMsg {

    public Object data;
    /**
     * 网络状态ID
     */
    public int netStatus;

    public Object getData() {
        return data;
    }

    public int getNetStatus() {
        return netStatus;
    }

    /**
     * getCode and setCode read and write netStatus, so setCode(5) makes getNetStatus() return 5; a
     * subclass that overrides them, as StatusMsg does, keeps its code apart from netStatus.
     */
    public int getCode() {
        return netStatus;
    }

    public void setCode(int code) {
        this.netStatus = code;
    }

    @Override
    public String toString() {
        return "RobotBaseMsg{" +
                "data=" + data +
                ", netStatus=" + netStatus +
                '}';
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setNetStatus(int netStatus) {
        this.netStatus = netStatus;
    }

}
