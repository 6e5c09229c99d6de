package com.dorvidex.olros.data.bean.request.map;

import app.annotation.ServiceInfo;
import app.annotation.ModuleInfo;

import com.dorvidex.olros.rosbridge.type.CallService;

/**
 * 结束建图服务
 *
 */
@ServiceInfo(string = "stop_map") @ModuleInfo(string = "call_service")
public class EndBuildMapRequest extends CallService {

	/**
	 * Defaults to operation 2 (end); replace the args to send another operation code.
	 */
	public MapOperationArgs args = new MapOperationArgs(2);
	
	public EndBuildMapRequest(String service) {
		super(service);
	}

	public MapOperationArgs getArgs() {
		return args;
	}

	public void setArgs(MapOperationArgs args) {
		this.args = args;
	}

}
