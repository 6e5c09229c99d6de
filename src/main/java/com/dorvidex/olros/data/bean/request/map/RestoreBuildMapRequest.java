package com.dorvidex.olros.data.bean.request.map;

import app.annotation.ServiceInfo;
import app.annotation.ModuleInfo;

import com.dorvidex.olros.rosbridge.type.CallService;

/**
 * 恢复建图
 *
 */
@ServiceInfo(string = "start_mapping:4") @ModuleInfo(string = "call_service")
public class RestoreBuildMapRequest extends CallService {

	/**
	 * Operation 4 resumes mapping, matching the resume id in Contacts.
	 */
	public BuildMapArg args = new BuildMapArg(4);
	
	public RestoreBuildMapRequest(String service) {
		super(service);
	}

	public BuildMapArg getArgs() {
		return args;
	}

	public void setArgs(BuildMapArg args) {
		this.args = args;
	}

}
