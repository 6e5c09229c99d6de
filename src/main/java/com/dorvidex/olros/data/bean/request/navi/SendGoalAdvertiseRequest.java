/*
 * Advertise request tagged advertise_goal, matching the tag on EndPointPublishRequest, that passes
 * its topic and type straight to Advertise.
 */
package com.dorvidex.olros.data.bean.request.navi;

import app.annotation.ServiceInfo;
import app.annotation.ModuleInfo;

import com.dorvidex.olros.rosbridge.type.Advertise;

@ModuleInfo(string = "advertise")
@ServiceInfo(string = "advertise_goal")
public class SendGoalAdvertiseRequest extends Advertise
{

    public SendGoalAdvertiseRequest(String topic, String type)
    {
        super(topic, type);
    }
}
