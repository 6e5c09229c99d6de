/*
 * Carries a battery level and scale, set by the constructor or setters; nothing checks one against
 * the other, and toString prints both, e.g. "BatteryInfoMsg{level=40, scale=100}".
 */
package robot.msg;

public class BatteryInfoMsg {
    public int level;
    public int scale;

    public BatteryInfoMsg(int level, int scale) {
        this.level = level;
        this.scale = scale;
    }

    public int getLevel() {
        return level;
    }

    public int getScale() {
        return scale;
    }

    @Override
    public String toString() {
        return "BatteryInfoMsg{" +
                "level=" + level +
                ", scale=" + scale +
                '}';
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }
}
