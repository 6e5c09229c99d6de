/*
 * Subscribe request for the lidar scan image, adding a queue_size field.
 */
package com.dorvidex.olros.data.bean.request.map;

import app.annotation.ServiceInfo;
import app.annotation.ModuleInfo;

import com.dorvidex.olros.rosbridge.type.Subscribe;

/**
 * 获取雷达扫描图
 *
 */
@ServiceInfo(string = "olscan") @ModuleInfo(string = "subscribe")
public class GetRadarInfoRequest extends Subscribe {
	
	/**
	 * Starts at 1, so rosbridge buffers at most one pending message for this subscription.
	 */
	public int queue_size = 1;
	
	public GetRadarInfoRequest(String topic, String type) {
		super(topic, type);
	}

	public int getQueue_size() {
		return queue_size;
	}

	public void setQueue_size(int queue_size) {
		this.queue_size = queue_size;
	}

}
