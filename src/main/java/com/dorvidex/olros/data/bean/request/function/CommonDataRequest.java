package com.dorvidex.olros.data.bean.request.function;

import app.annotation.ModuleInfo;
import app.annotation.ServiceInfo;

import com.dorvidex.olros.rosbridge.type.Publish;

/**
 * 采集公用数据：publishes the data type (std_msgs/Int32) on the common data topic.
 */
@ServiceInfo(string = "advertise_common_data") @ModuleInfo(string = "publish")
public class CommonDataRequest extends Publish {

    /**
     * The published message is this object, whose single int field data matches std_msgs/Int32.
     */
    public Msg msg = new Msg();

    public static class Msg {
        public int data;
    }
}
