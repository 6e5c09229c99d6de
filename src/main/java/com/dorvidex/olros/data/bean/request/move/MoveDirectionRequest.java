/*
 * Publish-type request that carries one Msg payload, tagged publish by ModuleInfo and
 * advertise_cmd_vel by ServiceInfo.
 */
package com.dorvidex.olros.data.bean.request.move;

import app.annotation.ServiceInfo;
import app.annotation.ModuleInfo;

import com.dorvidex.olros.data.bean.Msg;
import com.dorvidex.olros.rosbridge.type.Publish;

@ModuleInfo(string = "publish")
@ServiceInfo(string = "advertise_cmd_vel")
public class MoveDirectionRequest extends Publish
{

    /**
     * Null until setMsg is called or the field is assigned directly.
     */
    public Msg msg;

    public Msg getMsg()
    {
        return msg;
    }

    public void setMsg(Msg msg)
    {
        this.msg = msg;
    }


}
