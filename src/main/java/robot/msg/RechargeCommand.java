package robot.msg;

/**
 * A recharge command for the patrol service's subscribers: type, content and an enabled flag.
 */
public class RechargeCommand {
    /**
     * type and content start null and enabled false; nothing here checks them.
     */
    public String type;
    public String content;
    public boolean enabled;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
