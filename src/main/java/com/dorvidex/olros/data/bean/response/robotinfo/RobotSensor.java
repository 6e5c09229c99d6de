/*
 * Receives the sensor state topic that RobotInfoDao.getRobotSensor delivers to its handler. It
 * carries wheel encoder counts, analog and digital inputs, and battery, bumper, charger and button
 * readings, all as raw integers exposed through getters.
 */
package com.dorvidex.olros.data.bean.response.robotinfo;

import com.dorvidex.olros.message.Message;

import java.util.List;

/** Topic message shaped like kobuki_msgs/SensorState. */
public class RobotSensor extends Message {
    public String topic;
    public MsgBean msg;

    public MsgBean getMsg() {
        return msg;
    }

    public static class MsgBean {
        public int left_encoder;
        public int right_encoder;
        /**
         * The only list field; its length comes from the received message, not from this class.
         */
        public List<Integer> analog_input;
        public int digital_input;
        /**
         * A raw integer with no scaling applied here; any conversion to a percentage or a voltage
         * is left to the caller.
         */
        public int battery;
        public int bumper;
        public int charger;
        public int buttons;

        public int getLeft_encoder() {
            return left_encoder;
        }

        public int getRight_encoder() {
            return right_encoder;
        }

        public List<Integer> getAnalog_input() {
            return analog_input;
        }

        public int getDigital_input() {
            return digital_input;
        }

        public int getBattery() {
            return battery;
        }

        public int getBumper() {
            return bumper;
        }

        public int getCharger() {
            return charger;
        }

        public int getButtons() {
            return buttons;
        }
    }
}
