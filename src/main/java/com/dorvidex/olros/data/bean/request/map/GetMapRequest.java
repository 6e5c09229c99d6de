/*
 * Subscribe request for map data; its tag get_map:1 equals Contacts.get_map_info_id, and
 * StopGetMapRequest undoes it.
 */
package com.dorvidex.olros.data.bean.request.map;

import app.annotation.ServiceInfo;
import app.annotation.ModuleInfo;

import com.dorvidex.olros.rosbridge.type.Subscribe;

@ServiceInfo(string = "get_map:1") @ModuleInfo(string = "subscribe")
public class GetMapRequest extends Subscribe {

	public GetMapRequest(String topic, String type) {
		super(topic, type);
	}

}
