/*
 * Receives the recharge status topic message, one integer read as getMsg().getData();
 * RobotFunctionDao.getRechargeResult hands it to its handler.
 */
package com.dorvidex.olros.data.bean.response.robotinfo;

import com.dorvidex.olros.message.Message;

/** Topic message {topic, msg{data:int}}. */
public class RechargeStatus extends Message {
    public String topic;
    public MsgBean msg;

    public MsgBean getMsg() {
        return msg;
    }

    public static class MsgBean {
        public int data;

        public int getData() {
            return data;
        }
    }
}
