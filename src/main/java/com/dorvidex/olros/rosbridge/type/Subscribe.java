package com.dorvidex.olros.rosbridge.type;

import app.annotation.ModuleInfo;

/**
 * Sent as op "subscribe"; queue_length stays null until it is set.
 */
@ModuleInfo(string = "subscribe")
public class Subscribe extends Operation {

	public String topic;
	public String type;
	public Integer queue_length;
	public String compression;
	/**
	 * Primitive int, so it is always present; 0 means no throttling.
	 */
	public int throttle_rate;
	/**
	 * Boxed fields left null stay unset, so the bridge defaults apply to them.
	 */
	public Integer fragment_size = 65535;

	public Subscribe(String topic, String type) {
		this.topic = topic;
		this.type = type;
	}

	/**
	 * 接收消息体的压缩格式
	 * none(默认) : 没有发送被压缩的消息。
	 * png : 发送的压缩消息
	 * @return 压缩类型
	 */
	public String getCompression() {
		return compression;
	}

	/**
	 * 压缩消息分片大小。
	 * @return 压缩消息分片大小
	 */
	public Integer getFragment_size() {
		return fragment_size;
	}

	/**
	 * 消息队列长度。
	 * @return 消息队列长度
	 */
	public Integer getQueue_length() {
		return queue_length;
	}

	/**
	 * 消息发送的最小延迟(时间间隔，以毫秒为单位)。
	 * @return 消息发送的最小延迟(ms)
	 */
	public int getThrottle_rate() {
		return throttle_rate;
	}

	/**
	 * 订阅的话题名称。
	 * @return 订阅的话题名称
	 */
	public String getTopic() {
		return topic;
	}

	/**
	 * 订阅消息的类型。
	 * @return 订阅消息的类型
	 */
	public String getType() {
		return type;
	}

	/**
	 * 接收消息体的压缩格式
	 * none(默认) : 没有发送被压缩的消息。
	 * png : 发送的压缩消息
	 * @param compression 压缩类型
	 */
	public void setCompression(String compression) {
		this.compression = compression;
	}

	/**
	 *  压缩消息分片大小。
	 * @param fragment_size  压缩消息分片大小。
	 */
	public void setFragment_size(Integer fragment_size) {
		this.fragment_size = fragment_size;
	}

	/**
	 * 消息队列长度。
	 * @param queue_length 消息队列长度
	 */
	public void setQueue_length(Integer queue_length) {
		this.queue_length = queue_length;
	}

	/**
	 * 消息发送的最小延迟(时间间隔，以毫秒为单位)。
	 * @param throttle_rate  消息发送的最小延迟(ms)
	 */
	public void setThrottle_rate(int throttle_rate) {
		this.throttle_rate = throttle_rate;
	}

	/**
	 * 订阅的话题名称。
	 * @param topic  topic
	 */
	public void setTopic(String topic) {
		this.topic = topic;
	}

	/**
	 * 订阅消息的类型。
	 * @param type 类型
	 */
	public void setType(String type) {
		this.type = type;
	}
}
