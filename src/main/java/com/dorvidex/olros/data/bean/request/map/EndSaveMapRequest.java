/*
 * Service-call request that ends a map save and carries one MapOperationArgs.
 */
package com.dorvidex.olros.data.bean.request.map;

import app.annotation.ServiceInfo;
import app.annotation.ModuleInfo;

import com.dorvidex.olros.rosbridge.type.CallService;

/**
 * 结束保存地图
 *
 */
@ServiceInfo(string = "saver_control:2") @ModuleInfo(string = "call_service")
public class EndSaveMapRequest extends CallService {

	/**
	 * Starts null; unlike EndMapManagerRequest, no cmd 2 default is filled in, so the caller picks
	 * the cmd through setArgs.
	 */
	public MapOperationArgs args;
	
	public EndSaveMapRequest(String service) {
		super(service);
	}

	public MapOperationArgs getArgs() {
		return args;
	}

	public void setArgs(MapOperationArgs args) {
		this.args = args;
	}

}
