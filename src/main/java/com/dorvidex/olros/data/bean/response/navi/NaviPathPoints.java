/*
 * Topic-tagged Message carrying a stamped list of Position points, built the same way as
 * RadarInfoPoint but with its own nested types.
 */
package com.dorvidex.olros.data.bean.response.navi;

import com.dorvidex.olros.data.bean.Position;
import com.dorvidex.olros.message.Message;

import java.util.List;

public class NaviPathPoints extends Message {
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

    /**
     * Static nested, so it can be instantiated without an outer NaviPathPoints; stamp and points
     * start as null.
     */
    public static class MsgBean {
        public StampBean stamp;
        public List<Position> points;

        public List<Position> getPoints() {
            return points;
        }

        public StampBean getStamp() {
            return stamp;
        }

        /**
         * Keeps the caller's list reference rather than a copy, so later edits to that list change
         * this message's points.
         */
        public void setPoints(List<Position> points) {
            this.points = points;
        }

        public void setStamp(StampBean stamp) {
            this.stamp = stamp;
        }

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
