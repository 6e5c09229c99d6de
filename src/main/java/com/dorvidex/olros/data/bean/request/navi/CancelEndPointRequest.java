/*
 * Publish-type request that only passes a topic to the Publish constructor and adds no fields of
 * its own; its service tag is advertise_cancel_goal.
 */
package com.dorvidex.olros.data.bean.request.navi;

import app.annotation.ServiceInfo;
import app.annotation.ModuleInfo;

import com.dorvidex.olros.rosbridge.type.Publish;

@ModuleInfo(string = "publish")
@ServiceInfo(string = "advertise_cancel_goal")
public class CancelEndPointRequest extends Publish
{


    public CancelEndPointRequest(String topic)
    {
        super(topic);
    }

}
