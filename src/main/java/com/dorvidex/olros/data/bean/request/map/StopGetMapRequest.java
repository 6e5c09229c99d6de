/*
 * Unsubscribe request that ends the map subscription opened by GetMapRequest; both share the
 * get_map:1 tag, and only the topic is passed.
 */
package com.dorvidex.olros.data.bean.request.map;

import app.annotation.ServiceInfo;
import app.annotation.ModuleInfo;

import com.dorvidex.olros.rosbridge.type.Unsubscribe;

/**
 * 停止获取地图信息
 * 
 */
@ServiceInfo(string = "get_map:1") @ModuleInfo(string = "unsubscribe")
public class StopGetMapRequest extends Unsubscribe {

	public StopGetMapRequest(String topic) {
		super(topic);
	}

}
