/*
 * Publish request tagged recharge whose message is a single int wrapped in its own Msg class.
 */
package com.dorvidex.olros.data.bean.request.robotinfo;

import app.annotation.ServiceInfo;
import app.annotation.ModuleInfo;

import com.dorvidex.olros.rosbridge.type.Publish;

@ModuleInfo(string = "publish")
@ServiceInfo(string = "recharge")
public class StartChargeRequest extends Publish
{
    public Msg msg;

    public Msg getMsg()
    {
        return msg;
    }

    public void setMsg(Msg msg)
    {
        this.msg = msg;
    }

    /**
     * An inner, non-static class, so a Msg needs an enclosing request, as in request.new Msg(); it
     * is a different type from the Msg that MoveDirectionRequest uses.
     */
    public class Msg
    {
        public int data;

        public int getData()
        {
            return data;
        }

        public void setData(int data)
        {
            this.data = data;
        }
    }
}
