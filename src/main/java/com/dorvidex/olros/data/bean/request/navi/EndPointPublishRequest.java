/*
 * Publish request for a navigation goal, tagged advertise_goal. The message body is a
 * PublishMessageBody supplied by the caller, and a nested Headler class holds a frame id, a
 * sequence number and a timestamp.
 */
package com.dorvidex.olros.data.bean.request.navi;

import app.annotation.ServiceInfo;
import app.annotation.ModuleInfo;

import com.dorvidex.olros.data.bean.TimeStamp;
import com.dorvidex.olros.rosbridge.type.Publish;
import com.dorvidex.olros.rosbridge.type.PublishMessageBody;

/**
 * 发布导航目标点的请求实体
 *
 **/
@ModuleInfo(string = "publish")
@ServiceInfo(string = "advertise_goal")
public class EndPointPublishRequest extends Publish
{

    /**
     * Null until setMsg is called.
     */
    public PublishMessageBody msg;


    public PublishMessageBody getMsg()
    {
        return msg;
    }

    public void setMsg(PublishMessageBody msg)
    {
        this.msg = msg;
    }

    /**
     * Holder with public fields that are also reachable through getters and setters.
     */
    public static class Headler
    {
        public String frame_id;
        public int seq;
        public TimeStamp stamp;

        public String getFrame_id()
        {
            return frame_id;
        }

        public int getSeq()
        {
            return seq;
        }

        /**
         * The accessors named TimeStamp read and write the field stamp.
         */
        public TimeStamp getTimeStamp()
        {
            return stamp;
        }

        public void setFrame_id(String frame_id)
        {
            this.frame_id = frame_id;
        }

        public void setSeq(int seq)
        {
            this.seq = seq;
        }

        public void setTimeStamp(TimeStamp stamp)
        {
            this.stamp = stamp;
        }
    }
}
