/*
 * Receives a pose topic message that RobotInfoDao.getRobotPose hands to its handler: a position
 * point and an orientation, both reached through getMsg().
 */
package com.dorvidex.olros.data.bean.response.robotinfo;

import com.dorvidex.olros.data.bean.Orientation;
import com.dorvidex.olros.data.bean.Position;
import com.dorvidex.olros.message.Message;

/** Topic message carrying a geometry_msgs/Pose. */
public class RobotPose extends Message {
    public String topic;
    public MsgBean msg;

    public MsgBean getMsg() {
        return msg;
    }

    public static class MsgBean {
        public Position position;
        /**
         * A quaternion x, y, z, w rather than an angle, so any heading must be derived from it by
         * the caller.
         */
        public Orientation orientation;

        public Position getPosition() {
            return position;
        }

        public Orientation getOrientation() {
            return orientation;
        }
    }
}
