/*
 * Holds one sensor reading: wheel encoder counts, a list of analog inputs, and bumper, battery and
 * charger codes with text descriptions. getChargerDescription turns the charger code into text and
 * stores it in chargerDescription, which toString then prints.
 */
package robot.result;

import java.util.List;

public class SensorResult {
    public int rightEncoder;
    public int leftEncoder;
    public List analogInputs;
    public int bumper;
    public int battery;
    public int charger;

    /**
     * These descriptions start with a placeholder text; of the three, only the charger description
     * is set by a method in this class.
     */
    public String bumperDescription = "未知";
    public String batteryDescription = "未知";
    public String chargerDescription = "未知";


    public final static int FLAG_1 = 1;
    public final static int FLAG_2 = 2;
    public final static int FLAG_4 = 4;
    public final static int FLAG_8 = 8;
    public final static int FLAG_16 = 16;

    public int getRightEncoder() {
        return rightEncoder;
    }

    public int getLeftEncoder() {
        return leftEncoder;
    }

    public List getAnalogInputs() {
        return analogInputs;
    }


    public int getBumper() {
        return bumper;
    }

    public String getBumperDescription() {
        return bumperDescription;
    }

    public int getBattery() {
        return battery;
    }

    /**
     * There is no range check, so a battery of 80 gives "80%".
     */
    public String getBatteryPercent() {
        return battery + "%";
    }

    public int getCharger() {
        return charger;
    }

    /**
     * Codes 0 to 4 each map to a fixed text; any other code below 100 leaves chargerDescription as
     * it was, holding either the placeholder or the text from an earlier call.
     */
    public String getChargerDescription() {
        switch (charger) {
            case 0:
                chargerDescription = "0未充电";
                break;
            case 1:
                chargerDescription = "1寻充电桩";
                break;
            case 2:
                chargerDescription = "2无";
                break;
            case 3:
                chargerDescription = "3充电中";
                break;
            case 4:
                chargerDescription = "4无充电桩";
                break;
            default:
                break;
        }
        // Codes of 100 and above replace the switch result with the code followed by a fixed
        // suffix, so 105 gives "105" plus that suffix.
        if (charger >= 100) {
            chargerDescription = charger + "急停";
        }
        return chargerDescription;
    }

    @Override
    public String toString() {

        // Returns an empty string while analogInputs is null; the charger text shown is whatever
        // the last getChargerDescription call stored.
        if (analogInputs == null) {
            return "";
        }

        return "RobotSensorResult{" +
                "rightEncoder=" + rightEncoder +
                ", leftEncoder=" + leftEncoder +
                describeAnalogInputs() +
                ", bumper=" + bumper +
                ", battery=" + battery +
                ", charger=" + charger +
                ", bumper_des='" + bumperDescription + '\'' +
                ", battery_des='" + batteryDescription + '\'' +
                ", charger_des='" + chargerDescription + '\'' +
                '}';
    }

    private String describeAnalogInputs() {
        if (analogInputs == null) {
            return "analogInputs :null";
        }
        String des = "analogInputs:";
        for (int i = 0; i < analogInputs.size(); i++) {
            // Each input is appended as ",i:" plus its toString(), so the list [5, 9] gives
            // "analogInputs:,i:5,i:9".
            des += ",i:" + analogInputs.get(i);
        }
        return des;
    }

    public void setAnalogInputs(List analogInputs) {
        this.analogInputs = analogInputs;
    }

    public void setBumper(int bumper) {
        this.bumper = bumper;
    }

    public void setLeftEncoder(int leftEncoder) {
        this.leftEncoder = leftEncoder;
    }

    public void setRightEncoder(int rightEncoder) {
        this.rightEncoder = rightEncoder;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public void setCharger(int charger) {
        this.charger = charger;
    }
}
