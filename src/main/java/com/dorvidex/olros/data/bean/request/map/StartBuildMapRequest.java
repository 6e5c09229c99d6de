/*
 * Service-call request that starts map building.
 */
package com.dorvidex.olros.data.bean.request.map;

import app.annotation.ServiceInfo;
import app.annotation.ModuleInfo;

import com.dorvidex.olros.rosbridge.type.CallService;

/**
 * 开始建图服务
 *
 */
@ServiceInfo(string = "start_map") @ModuleInfo(string = "call_service")
public class StartBuildMapRequest extends CallService {

	/**
	 * cmd 1 is the start code, matching Contacts.start_biuld_map_id; it also equals the default in
	 * MapOperationArgs.
	 */
	public MapOperationArgs args = new MapOperationArgs(1);
	
	public StartBuildMapRequest(String service) {
		super(service);
	}

	public MapOperationArgs getArgs() {
		return args;
	}

	public void setArgs(MapOperationArgs args) {
		this.args = args;
	}

}
