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
	 * Defaults to operation 3; replace the args to send another operation code.
	 */
	public BuildMapArg args = new BuildMapArg(3);
	
	public EndBuildMapRequest(String service) {
		super(service);
	}

	public BuildMapArg getArgs() {
		return args;
	}

	public void setArgs(BuildMapArg args) {
		this.args = args;
	}

}
