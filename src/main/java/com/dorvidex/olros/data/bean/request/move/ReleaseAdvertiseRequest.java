/*
 * Advertise-type request built from a topic and a type, adding a queue size, and tagged
 * advertise_cmd_vel, the same service tag as MoveDirectionRequest.
 */
package com.dorvidex.olros.data.bean.request.move;

import app.annotation.ServiceInfo;
import app.annotation.ModuleInfo;

import com.dorvidex.olros.rosbridge.type.Advertise;

@ModuleInfo(string = "advertise")
@ServiceInfo(string = "advertise_cmd_vel")
public class ReleaseAdvertiseRequest extends Advertise
{

    /**
     * Held as a String, not an int as in the subscribe requests, and null unless set.
     */
    public String queue_size;
    public String getQueue_size()
    {
        return queue_size;
    }

    public void setQueue_size(String queue_size)
    {
        this.queue_size = queue_size;
    }

    public ReleaseAdvertiseRequest(String topic, String type)
    {
        super(topic, type);
    }
}
