/*
 * Advertise request tagged advertise_home_pose, matching RechargeDistrictRequest, that forwards
 * its topic and type to Advertise and adds nothing else.
 */
package com.dorvidex.olros.data.bean.request.robotinfo;

import app.annotation.ServiceInfo;
import app.annotation.ModuleInfo;

import com.dorvidex.olros.rosbridge.type.Advertise;

@ModuleInfo(string = "advertise")
@ServiceInfo(string = "advertise_home_pose")
public class SetRechargeDistrAdvertiseRequest extends Advertise
{


    public SetRechargeDistrAdvertiseRequest(String topic, String type)
    {
        super(topic, type);
    }
}
