/*
 * Advertise request tagged advertise_initialpose, the same tag StartPointPublishRequest carries;
 * it only forwards the topic and type to Advertise.
 */
package com.dorvidex.olros.data.bean.request.navi;

import app.annotation.ServiceInfo;
import app.annotation.ModuleInfo;

import com.dorvidex.olros.rosbridge.type.Advertise;

@ModuleInfo(string = "advertise")
@ServiceInfo(string = "advertise_initialpose")
public class InitPoseAdvertiseRequest extends Advertise
{

    public InitPoseAdvertiseRequest(String topic, String type)
    {
        super(topic, type);
    }
}
