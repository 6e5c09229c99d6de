/*
 * Publish request tagged advertise_initialpose whose PublishMessageBody is supplied by the caller.
 * Two static nested helpers describe a header and a pose with a covariance, and each can be
 * created without a request instance.
 */
package com.dorvidex.olros.data.bean.request.navi;

import com.dorvidex.olros.data.bean.response.map.MapResponse.MsgBean.InfoBean.OriginBean;
import app.annotation.ServiceInfo;
import app.annotation.ModuleInfo;

import com.dorvidex.olros.data.bean.TimeStamp;
import com.dorvidex.olros.rosbridge.type.Publish;
import com.dorvidex.olros.rosbridge.type.PublishMessageBody;

@ModuleInfo(string = "publish")
@ServiceInfo(string = "advertise_initialpose")
public class StartPointPublishRequest extends Publish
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
     * Same shape as the Headler in EndPointPublishRequest, except that the timestamp field itself
     * is named timeStamp here.
     */
    public static class Headler
    {
        public String frame_id;
        public int seq;
        public TimeStamp timeStamp;

        public String getFrame_id()
        {
            return frame_id;
        }

        public int getSeq()
        {
            return seq;
        }

        public TimeStamp getTimeStamp()
        {
            return timeStamp;
        }

        public void setFrame_id(String frame_id)
        {
            this.frame_id = frame_id;
        }

        public void setSeq(int seq)
        {
            this.seq = seq;
        }

        public void setTimeStamp(TimeStamp timeStamp)
        {
            this.timeStamp = timeStamp;
        }
    }

    /**
     * Pairs an OriginBean pose with a float covariance array.
     */
    public static class PoseParent
    {
        public float[] covariance;
        public OriginBean pose;

        /**
         * Only the pose is required at construction; covariance stays null until setCovariance is
         * called.
         */
        public PoseParent(OriginBean pose)
        {
            this.pose = pose;
        }

        public float[] getCovariance()
        {
            return covariance;
        }

        public OriginBean getPose()
        {
            return pose;
        }

        /**
         * Stores the given array itself, so later writes to that array change this object.
         */
        public void setCovariance(float[] covariance)
        {
            this.covariance = covariance;
        }

        public void setPose(OriginBean pose)
        {
            this.pose = pose;
        }
    }
}
