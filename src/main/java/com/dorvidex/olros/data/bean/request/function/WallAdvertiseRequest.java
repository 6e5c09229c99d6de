/*
 * Advertise request for virtual walls; it only forwards the topic and message type to Advertise
 * and adds no fields of its own.
 */
package com.dorvidex.olros.data.bean.request.function;

import app.annotation.ServiceInfo;
import app.annotation.ModuleInfo;

import com.dorvidex.olros.rosbridge.type.Advertise;

/**
 * 绘制虚拟墙
 *
 */
@ServiceInfo(string = "advertise_virtual_walls") @ModuleInfo(string = "advertise")
public class WallAdvertiseRequest extends Advertise {

	public WallAdvertiseRequest(String topic, String type) {
		super(topic, type);
	}

}
