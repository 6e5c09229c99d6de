/*
 * Extends RobotBaseMsg with a level, text, code, ready flag and timeout; ready starts false and
 * timeout -1, the rest 0 or null.
 */
package robot.msg;

public class StatusMsg extends RobotBaseMsg {
    public int level;
    public String text;
    public int code;
    public boolean ready = false;
    public int timeout  = -1;

    public StatusMsg() {
        super();
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public String getText() {
        return text;
    }

    /**
     * Overrides RobotBaseMsg's getCode with this class's own code field, so here code and the
     * inherited netStatus are separate values.
     */
    public int getCode() {
        return code;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setCode(int code) {
        this.code = code;
    }

}
