/*
 * Advertise request that also stores a caller-supplied id in the inherited id field, such as
 * Contacts.base_control_id.
 */
package com.dorvidex.olros.data.bean.request;

import app.annotation.ModuleInfo;

import com.dorvidex.olros.rosbridge.type.Advertise;

/**
 * 基本的运控模块发布服务
 *
 */
@ModuleInfo(string = "advertise")
public class SimpleAdvertiseRequest extends Advertise {

	public SimpleAdvertiseRequest(String topic, String type, String id) {
		super(topic, type);
		this.id = id;
	}

}
