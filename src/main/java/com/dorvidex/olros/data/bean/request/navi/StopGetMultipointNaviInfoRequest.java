/*
 * Unsubscribe request for multi-point cruise feedback, tagged /cruise_feedback like
 * MultiPointNaviInfoRequest, that passes only a topic to Unsubscribe.
 */
package com.dorvidex.olros.data.bean.request.navi;

import app.annotation.ServiceInfo;
import app.annotation.ModuleInfo;

import com.dorvidex.olros.rosbridge.type.Unsubscribe;

/**
 * 停止获取多点导航实时信息
 *
 **/
@ModuleInfo(string = "unsubscribe")
@ServiceInfo(string = "/cruise_feedback")
public class StopGetMultipointNaviInfoRequest extends Unsubscribe
{
    public StopGetMultipointNaviInfoRequest(String topic)
    {
        super(topic);
    }
}
