/*
 * Topic-tagged Message whose msg holds counts of total, succeeded, failed, timed-out and cancelled
 * goals, the current goal name, and two int codes for mode and status.
 */
package com.dorvidex.olros.data.bean.response.navi;

import com.dorvidex.olros.message.Message;

/**
 * 多点导航进度
 * */
public class MultiPointNaviInfoResponse extends Message {

    public String topic;
    public MultipointNaviInfoMsg msg;

    public MultipointNaviInfoMsg getMsg() {
        return msg;
    }

    public String getTopic() {
        return topic;
    }

    public void setMsg(MultipointNaviInfoMsg msg) {
        this.msg = msg;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    /**
     * An inner class, not a static one, so creating an instance needs an enclosing
     * MultiPointNaviInfoResponse.
     */
    public class MultipointNaviInfoMsg {
        /**
         * The counters are independent ints; nothing here keeps num_total equal to the sum of the
         * others or rejects negative values, so 5 total with 2 succeeded and 1 failed leaves 2
         * unaccounted for without any error.
         */
        public int num_total;
        public int num_timeout;
        public int num_fail;
        public int num_success;
        /**
         * patrol_mode and patrol_status are raw ints with no meaning defined here; when unset they
         * read 0.
         */
        public int patrol_mode;
        public int num_cancel;
        /**
         * Null until set, unlike the int fields, which read 0 when absent.
         */
        public String current_goal_name;
        public int patrol_status;

        public String getCurrent_goal_name() {
            return current_goal_name;
        }

        public int getNum_cancel() {
            return num_cancel;
        }

        public int getNum_fail() {
            return num_fail;
        }

        public int getNum_success() {
            return num_success;
        }

        public int getNum_timeout() {
            return num_timeout;
        }

        public int getNum_total() {
            return num_total;
        }

        public int getPatrol_mode() {
            return patrol_mode;
        }

        public int getPatrol_status() {
            return patrol_status;
        }

        public void setCurrent_goal_name(String current_goal_name) {
            this.current_goal_name = current_goal_name;
        }

        public void setNum_cancel(int num_cancel) {
            this.num_cancel = num_cancel;
        }

        public void setNum_fail(int num_fail) {
            this.num_fail = num_fail;
        }

        public void setNum_success(int num_success) {
            this.num_success = num_success;
        }

        public void setNum_timeout(int num_timeout) {
            this.num_timeout = num_timeout;
        }

        public void setNum_total(int num_total) {
            this.num_total = num_total;
        }

        public void setPatrol_mode(int patrol_mode) {
            this.patrol_mode = patrol_mode;
        }

        public void setPatrol_status(int patrol_status) {
            this.patrol_status = patrol_status;
        }
    }
}
