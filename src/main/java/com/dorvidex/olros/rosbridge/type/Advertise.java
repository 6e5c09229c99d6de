package com.dorvidex.olros.rosbridge.type;

import app.annotation.ModuleInfo;

/**
 * The annotation string becomes the op field through the Operation constructor.
 */
@ModuleInfo(string = "advertise")
public class Advertise extends Operation {

	public String topic;
	public String type;
	/**
	 * Null until set, so the default compression applies.
	 */
	public String compression;
	/**
	 * Defaults to 0, meaning no minimum interval is set.
	 */
	public int throttle_rate;
	/**
	 * Chunk size used when compression splits a message; 65535 is the default.
	 */
	public int fragment_size = 65535;

	public Advertise(String topic, String type) {
		this.topic = topic;
		this.type = type;
	}

	/**
	 * 发布消息体的压缩格式
	 * 
	 * @return 压缩类型
	 */
	public String getCompression() {
		return compression;
	}

	/**
	 * 压缩消息分片大小。
	 * 
	 * @return 压缩消息分片大小
	 */
	public int getFragment_size() {
		return fragment_size;
	}

	/**
	 * 消息发布的最小延迟(时间间隔，以毫秒为单位)。
	 * 
	 * @return 消息发布的最小延迟(ms)
	 */
	public int getThrottle_rate() {
		return throttle_rate;
	}

	/**
	 * 发布消息的话题名称。
	 * 
	 * @return topic
	 */
	public String getTopic() {
		return topic;
	}

	/**
	 * 发布消息的类型。
	 * 
	 * @return 发布消息的类型
	 */
	public String getType() {
		return type;
	}

	/**
	 * 发布消息体的压缩格式
	 * none(默认) : 没有发送被压缩的消息。
	 * png : 发送的压缩消息
	 * @param compression 压缩类型
	 */
	public void setCompression(String compression) {
		this.compression = compression;
	}

	/**
	 * 压缩消息分片大小。
	 * @param fragment_size 压缩消息分片大小
	 */
	public void setFragment_size(int fragment_size) {
		this.fragment_size = fragment_size;
	}

	/**
	 * 消息发布的最小延迟(时间间隔，以毫秒为单位)。
	 * @param throttle_rate 消息发布的最小延迟(ms)
	 */
	public void setThrottle_rate(int throttle_rate) {
		this.throttle_rate = throttle_rate;
	}

	/**
	 * 发布消息的话题名称。
	 * @param topic  topic
	 */
	public void setTopic(String topic) {
		this.topic = topic;
	}

	/**
	 *  发布消息的类型。
	 * @param type 类型
	 */
	public void setType(String type) {
		this.type = type;
	}
}
