/*
 * Receives the navigation status topic that NavigationDao.getNaviStatus delivers to its handler.
 * The message holds a list of goal statuses, each pairing a goal id, made of a timestamp and a
 * string id, with an integer status code and a text.
 */
package com.dorvidex.olros.data.bean.response.robotinfo;

import com.dorvidex.olros.data.bean.TimeStamp;
import com.dorvidex.olros.message.Message;

import java.util.List;

/** Topic message shaped like actionlib_msgs/GoalStatusArray. */
public class RobotNaviStatus extends Message {
    public String topic;
    public MsgBean msg;

    public MsgBean getMsg() {
        return msg;
    }

    public static class MsgBean {
        public List<StatusBean> status_list;

        public List<StatusBean> getStatus_list() {
            return status_list;
        }
    }

    public static class StatusBean {
        public GoalIdBean goal_id;
        public int status;
        /**
         * Has no getter, so callers read text as a field.
         */
        public String text;

        public GoalIdBean getGoal_id() {
            return goal_id;
        }

        public int getStatus() {
            return status;
        }
    }

    public static class GoalIdBean {
        public TimeStamp stamp;
        public String id;

        public TimeStamp getStamp() {
            return stamp;
        }
    }
}
