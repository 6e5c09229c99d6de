/*
 * Subscribe request tagged get_sensor, with its topic and type forwarded to Subscribe.
 */
package com.dorvidex.olros.data.bean.request.robotinfo;

import app.annotation.ServiceInfo;
import app.annotation.ModuleInfo;

import com.dorvidex.olros.rosbridge.type.Subscribe;

@ModuleInfo(string = "subscribe")
@ServiceInfo(string = "get_sensor")
public class GetRobotSensorRequest extends Subscribe
{
    /**
     * Starts at 1 unless setQueue_size is called.
     */
    public int queue_size = 1;


    public GetRobotSensorRequest(String topic, String type)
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
