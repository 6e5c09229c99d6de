/*
 * Service-call request that loads a map and carries one MapOperationArgs.
 */
package com.dorvidex.olros.data.bean.request.map;

import app.annotation.ServiceInfo;
import app.annotation.ModuleInfo;

import com.dorvidex.olros.rosbridge.type.CallService;

/**
 * 导入地图
 *
 */
@ServiceInfo(string = "load_map") @ModuleInfo(string = "call_service")
public class ImportMapRequest extends CallService {

	/**
	 * No default: args is null until setArgs, and MapOperationArgs(String) would send cmd 1 with
	 * the given string.
	 */
	public MapOperationArgs args;
	
	public ImportMapRequest(String service) {
		super(service);
	}

	public MapOperationArgs getArgs() {
		return args;
	}

	public void setArgs(MapOperationArgs args) {
		this.args = args;
	}

}
