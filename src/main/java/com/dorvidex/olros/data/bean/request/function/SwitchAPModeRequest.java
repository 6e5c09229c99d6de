/*
 * Service-call request for the AP switch. It carries an APModeArgs with a single boolean, plus a
 * message_intervall that starts at 10.
 */
package com.dorvidex.olros.data.bean.request.function;

import app.annotation.ServiceInfo;
import app.annotation.ModuleInfo;

import com.dorvidex.olros.rosbridge.type.CallService;

/**
 * 设置开启还是关闭ap
 *
 */
@ServiceInfo(string = "ap_switch") @ModuleInfo(string = "call_service")
public class SwitchAPModeRequest extends CallService {

	public APModeArgs args;
	
	// 消息发送间隔
	public int message_intervall = 10;
	
	public SwitchAPModeRequest(String service) {
		super(service);
	}

	public APModeArgs getArgs() {
		return args;
	}
	
	/**
	 * ap模式开启参数
	 *
	 */
	public static class APModeArgs {
		/**
		 * A new APModeArgs holds false until setData is called; ControlLidarRequest shares this
		 * class.
		 */
		public boolean data;

		public boolean getData() {
			return data;
		}

		public void setData(boolean data) {
			this.data = data;
		}
		
	}
	
	public void setArgs(APModeArgs args) {
		this.args = args;
	}

}
