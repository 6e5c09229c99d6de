/*
 * Service-call request for saving a map, with the same save_map tag and the same fields as
 * SaveMapRequest.
 */
package com.dorvidex.olros.data.bean.request.map;

import app.annotation.ServiceInfo;
import app.annotation.ModuleInfo;

import com.dorvidex.olros.rosbridge.type.CallService;

/**
 * 保存地图
 *
 */
@ServiceInfo(string = "save_map") @ModuleInfo(string = "call_service")
public class StartSaveMapRequest extends CallService {

	// 参数
	public MapOperationArgs args;
	
	/**
	 * args starts null and is supplied through setArgs.
	 */
	public StartSaveMapRequest(String service) {
		super(service);
	}

	public MapOperationArgs getArgs() {
		return args;
	}

	public void setArgs(MapOperationArgs args) {
		this.args = args;
	}

}
