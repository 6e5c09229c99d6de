/*
 * Service-call request that ends a map import and carries one MapOperationArgs.
 */
package com.dorvidex.olros.data.bean.request.map;

import app.annotation.ServiceInfo;
import app.annotation.ModuleInfo;

import com.dorvidex.olros.rosbridge.type.CallService;

/**
 * 结束导入地图
 *
 */
@ServiceInfo(string = "server_control:1") @ModuleInfo(string = "call_service")
public class EndImportMapRequest extends CallService {
	
	/**
	 * Starts null, so the request has no cmd until setArgs supplies a MapOperationArgs.
	 */
	public MapOperationArgs args;
	
	public EndImportMapRequest(String service) {
		super(service);
	}

	public MapOperationArgs getArgs() {
		return args;
	}

	public void setArgs(MapOperationArgs args) {
		this.args = args;
	}

}
