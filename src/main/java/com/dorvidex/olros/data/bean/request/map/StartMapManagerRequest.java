/*
 * Service-call request that starts the map and path manager; EndMapManagerRequest is its
 * counterpart.
 */
package com.dorvidex.olros.data.bean.request.map;

import app.annotation.ServiceInfo;
import app.annotation.ModuleInfo;

import com.dorvidex.olros.rosbridge.type.CallService;

/**
 * 开始地图以及路径管理器
 * 
 */
@ServiceInfo(string = "start_map_manager") @ModuleInfo(string = "call_service")
public class StartMapManagerRequest extends CallService {

	/**
	 * cmd 1 means start here, against 2 in EndMapManagerRequest.
	 */
	public MapOperationArgs args = new MapOperationArgs(1);
	
	public StartMapManagerRequest(String service) {
		super(service);
	}

	public MapOperationArgs getArgs() {
		return args;
	}

	public void setArgs(MapOperationArgs args) {
		this.args = args;
	}

}
