/*
 * Publish request carrying one system parameter. Its msg field wraps a MsgBean that names a server
 * and a key, along with a value_type code and one slot each for an int, float, boolean and string
 * value. The constructor passes the topic to Publish, and msg stays null until setMsg is called.
 */
package com.dorvidex.olros.data.bean.request.base;

import app.annotation.ServiceInfo;
import app.annotation.ModuleInfo;

import com.dorvidex.olros.rosbridge.type.Publish;

/**
 * 系统参数设置
 * 
 */
@ServiceInfo(string = "/lsparam") @ModuleInfo(string = "publish")
public class ParamsRequest extends Publish {
	
	public MsgBean msg;
	
	public ParamsRequest(String topic) {
		super(topic);
	}

	public MsgBean getMsg() {
		return msg;
	}

	public void setMsg(MsgBean msg) {
		this.msg = msg;
	}

	/**
	 * 发布信息
	 *
	 */
	public static class MsgBean {
		public String key;
		
		public String server;
		
		/**
		 * Stored as given; nothing here checks that it agrees with the slot the caller filled.
		 */
		public int value_type;
		
		public int value_i;
		
		public float value_f;
		
		public boolean value_b;
		
		public String value_s;

		public String getKey() {
			return key;
		}

		public String getServer() {
			return server;
		}

		public float getValue_f() {
			return value_f;
		}

		public int getValue_i() {
			return value_i;
		}

		public String getValue_s() {
			return value_s;
		}

		public int getValue_type() {
			return value_type;
		}

		public boolean isValue_b() {
			return value_b;
		}

		public void setKey(String key) {
			this.key = key;
		}

		public void setServer(String server) {
			this.server = server;
		}

		public void setValue_b(boolean value_b) {
			this.value_b = value_b;
		}

		public void setValue_f(float value_f) {
			this.value_f = value_f;
		}

		public void setValue_i(int value_i) {
			this.value_i = value_i;
		}

		public void setValue_s(String value_s) {
			this.value_s = value_s;
		}

		public void setValue_type(int value_type) {
			this.value_type = value_type;
		}
		
		/**
		 * Parameter order is server then key, the reverse of the field order, so callers pass the
		 * server name first. All seven fields are set, so unused slots still carry whatever was
		 * passed.
		 */
		public MsgBean(String server, String key, int value_type, int value_i, float value_f, boolean value_b, String value_s) {
			this.key = key;
			this.server = server;
			this.value_type = value_type;
			this.value_i = value_i;
			this.value_f = value_f;
			this.value_b = value_b;
			this.value_s = value_s;
		}
		
	}
}
