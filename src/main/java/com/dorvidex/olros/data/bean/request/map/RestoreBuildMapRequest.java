/*
 * Service-call request that resumes a paused map build.
 */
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
	 * cmd 4 matches the :4 suffix of its tag and of Contacts.resume_biuld_map_id, following
	 * PauseBuildMapRequest's cmd 3.
	 */
	public MapOperationArgs args = new MapOperationArgs(4);
	
	public RestoreBuildMapRequest(String service) {
		super(service);
	}

	public MapOperationArgs getArgs() {
		return args;
	}

	public void setArgs(MapOperationArgs args) {
		this.args = args;
	}

}
