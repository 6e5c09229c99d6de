/*
 * Publish request tagged advertise_home_pose, the same tag SetRechargeDistrAdvertiseRequest
 * carries. Its PublishMessageBody is set by the caller, and a nested Headler holds a frame id, a
 * sequence number and a timestamp.
 */
package com.dorvidex.olros.data.bean.request.robotinfo;

import app.annotation.ServiceInfo;
import app.annotation.ModuleInfo;

import com.dorvidex.olros.data.bean.TimeStamp;
import com.dorvidex.olros.rosbridge.type.Publish;
import com.dorvidex.olros.rosbridge.type.PublishMessageBody;

@ModuleInfo(string = "publish")
@ServiceInfo(string = "advertise_home_pose")
public class RechargeDistrictRequest extends Publish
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
         * These accessors read and write the field stamp.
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
