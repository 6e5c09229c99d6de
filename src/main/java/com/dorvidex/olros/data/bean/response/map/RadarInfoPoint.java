/*
 * Topic-tagged Message carrying a timestamp and a list of Position points; the classes only hold
 * and expose these values.
 */
package com.dorvidex.olros.data.bean.response.map;

import com.dorvidex.olros.data.bean.Position;
import com.dorvidex.olros.message.Message;

import java.util.List;

public class RadarInfoPoint extends Message {
    public String topic;
    public MsgBean msg;

    public MsgBean getMsg() {
        return msg;
    }

    public String getTopic() {
        return topic;
    }

    public void setMsg(MsgBean msg) {
        this.msg = msg;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public static class MsgBean {
        public StampBean stamp;
        /**
         * The list is stored and returned as the same reference, so changes the caller makes to it
         * show up in this bean; it is null until set.
         */
        public List<Position> points;

        public List<Position> getPoints() {
            return points;
        }

        public StampBean getStamp() {
            return stamp;
        }

        public void setPoints(List<Position> points) {
            this.points = points;
        }

        public void setStamp(StampBean stamp) {
            this.stamp = stamp;
        }

        /**
         * A StampBean type of its own, separate from NaviPathPoints.MsgBean.StampBean, although
         * both hold secs and nsecs ints.
         */
        public static class StampBean {
            public int secs;
            public int nsecs;

            public int getNsecs() {
                return nsecs;
            }

            public int getSecs() {
                return secs;
            }

            public void setNsecs(int nsecs) {
                this.nsecs = nsecs;
            }

            public void setSecs(int secs) {
                this.secs = secs;
            }
        }
    }
}
