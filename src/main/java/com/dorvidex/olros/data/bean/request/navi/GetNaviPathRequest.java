/*
 * Subscribe request for the navigation path, built from a topic and a type and tagged olpath.
 */
package com.dorvidex.olros.data.bean.request.navi;

import app.annotation.ServiceInfo;
import app.annotation.ModuleInfo;

import com.dorvidex.olros.rosbridge.type.Subscribe;

/**
 * 获取导航路径的请求
 *
 **/
@ModuleInfo(string = "subscribe")
@ServiceInfo(string = "olpath")
public class GetNaviPathRequest extends Subscribe
{

    /**
     * Starts at 1 for every new instance, and setQueue_size overrides it.
     */
    public int queue_size = 1;

    public GetNaviPathRequest(String topic, String type)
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
