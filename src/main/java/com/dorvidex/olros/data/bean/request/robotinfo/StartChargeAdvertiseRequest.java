/*
 * Advertise request tagged recharge, a tag it shares with StartChargeRequest and
 * GetChargeStatusRequest; it only forwards the topic and type.
 */
package com.dorvidex.olros.data.bean.request.robotinfo;

import app.annotation.ServiceInfo;
import app.annotation.ModuleInfo;

import com.dorvidex.olros.rosbridge.type.Advertise;

@ModuleInfo(string = "advertise")
@ServiceInfo(string = "recharge")
public class StartChargeAdvertiseRequest extends Advertise
{
    public StartChargeAdvertiseRequest(String topic, String type)
    {
        super(topic, type);
    }
}
