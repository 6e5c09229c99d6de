package com.dorvidex.olros.rosbridge.type;

import app.annotation.ModuleInfo;

/**
 * Sent as op "call_service"; without a ModuleInfo annotation the Operation constructor would
 * throw.
 */
@ModuleInfo(string = "call_service")
public class CallService extends Operation {

	public String service;

	public String compression;

	/**
	 * Boxed Integer so that a null value can be set explicitly.
	 */
	public Integer fragment_size = 65535;

	public CallService(String service) {
		this.service = service;
	}

	/**
	 * 服务响应消息体的压缩格式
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
	 * 服务名称。
	 * @return 服务名称
	 */
	public String getService() {
		return service;
	}

	/**
	 * 服务响应消息体的压缩格式
	 * none(默认) : 没有发送被压缩的消息。
	 * png : 发送的压缩消息
	 * @param compression 压缩类型
	 */
	public void setCompression(String compression) {
		this.compression = compression;
	}

	/**
	 *
	 * @param fragment_size 压缩消息分片大小。
	 */
	public void setFragment_size(Integer fragment_size) {
		this.fragment_size = fragment_size;
	}

	/**
	 * 服务名称。
	 * @param service 服务名称
	 */
	public void setService(String service) {
		this.service = service;
	}
}
