/*
 * Service-call request for the lidar switch. Its args reuse SwitchAPModeRequest.APModeArgs, so the
 * whole payload is one boolean data flag.
 */
package com.dorvidex.olros.data.bean.request.function;

import app.annotation.ServiceInfo;
import app.annotation.ModuleInfo;

import com.dorvidex.olros.rosbridge.type.CallService;

/**
 * 雷达开启关闭请求
 *
 */
@ServiceInfo(string = "control_laser") @ModuleInfo(string = "call_service")
public class ControlLidarRequest extends CallService {

	// 参数
	public SwitchAPModeRequest.APModeArgs args;
	
	/**
	 * args stays null until setArgs is called.
	 */
	public ControlLidarRequest(String service) {
		super(service);
	}

	public SwitchAPModeRequest.APModeArgs getArgs() {
		return args;
	}

	public void setArgs(SwitchAPModeRequest.APModeArgs args) {
		this.args = args;
	}

}
