/*
 * Holds a key and value string pair with an enabled flag; key and value start null and enabled
 * starts false until the setters run.
 */
package robot.msg;

public class ConfigMsg {
    public String key;
    public String value;

    public boolean enabled = false;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getValue() {
        return value;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getKey() {
        return key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
