/*
 * Service-call request with its own Args payload: an op code, a free-form arg string and a map
 * name.
 */
package com.dorvidex.olros.data.bean.request.map;

import app.annotation.ServiceInfo;
import app.annotation.ModuleInfo;

import com.dorvidex.olros.rosbridge.type.CallService;

@ServiceInfo(string = "start_map") @ModuleInfo(string = "call_service")
public class GetMapListRequest extends CallService {

	public Args args;
	
	public GetMapListRequest(String service) {
		super(service);
	}

	public Args getArgs() {
		return args;
	}

	/**
	 * Args is a non-static inner class, so it is created through an existing request, e.g.
	 * request.new Args(); a fresh Args has op 0 and null strings.
	 */
	public void setArgs(Args args) {
		this.args = args;
	}

	/**
	 * 参数内容
	 *
	 */
	public class Args {

		public int op;
		
		public String arg;
		
		public String map_name;

		public String getArg() {
			return arg;
		}

		public String getMap_name() {
			return map_name;
		}

		public int getOp() {
			return op;
		}

		public void setArg(String arg) {
			this.arg = arg;
		}

		public void setMap_name(String map_name) {
			this.map_name = map_name;
		}

		public void setOp(int op) {
			this.op = op;
		}
		
	}
}
