/*
 * Service-call request that stops the map manager; it pairs with StartMapManagerRequest.
 */
package com.dorvidex.olros.data.bean.request.map;

import app.annotation.ServiceInfo;
import app.annotation.ModuleInfo;

import com.dorvidex.olros.rosbridge.type.CallService;

@ServiceInfo(string = "stop_map_manager") @ModuleInfo(string = "call_service")
public class EndMapManagerRequest extends CallService {

	/**
	 * The default cmd 2 is the end code, against 1 in StartMapManagerRequest; setArgs replaces the
	 * whole object.
	 */
	public MapOperationArgs args = new MapOperationArgs(2);
	
	public EndMapManagerRequest(String service) {
		super(service);
	}

	public MapOperationArgs getArgs() {
		return args;
	}

	public void setArgs(MapOperationArgs args) {
		this.args = args;
	}

}
