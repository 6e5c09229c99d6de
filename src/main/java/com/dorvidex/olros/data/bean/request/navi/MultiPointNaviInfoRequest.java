/*
 * Subscribe request for multi-point cruise feedback, tagged /cruise_feedback with a leading slash,
 * the same tag that StopGetMultipointNaviInfoRequest uses.
 */
package com.dorvidex.olros.data.bean.request.navi;

import app.annotation.ServiceInfo;
import app.annotation.ModuleInfo;

import com.dorvidex.olros.rosbridge.type.Subscribe;

/**
 * 订阅多点巡航信息
 *
 **/
@ModuleInfo(string = "subscribe")
@ServiceInfo(string = "/cruise_feedback")
public class MultiPointNaviInfoRequest extends Subscribe
{

    /**
     * Defaults to 1 unless setQueue_size changes it.
     */
    public int queue_size = 1;

    public MultiPointNaviInfoRequest(String topic, String type)
    {
        super(topic, type);
    }

    public int getQueue_size()
    {
        return queue_size;
    }

    public void setQueue_size(int queue_size)
    {
        this.queue_size = queue_size;
    }
}
