/*
 * Service-call request that pauses map building.
 */
package com.dorvidex.olros.data.bean.request.map;

import app.annotation.ServiceInfo;
import app.annotation.ModuleInfo;

import com.dorvidex.olros.rosbridge.type.CallService;

/**
 * 暂停建图
 *
 */
@ServiceInfo(string = "start_mapping:3") @ModuleInfo(string = "call_service")
public class PauseBuildMapRequest extends CallService {

	/**
	 * cmd 3 matches the :3 suffix of its tag and of Contacts.pause_biuld_map_id; setArgs can
	 * replace it.
	 */
	public MapOperationArgs args = new MapOperationArgs(3);
	
	public PauseBuildMapRequest(String service) {
		super(service);
	}

	public MapOperationArgs getArgs() {
		return args;
	}

	public void setArgs(MapOperationArgs args) {
		this.args = args;
	}

}
