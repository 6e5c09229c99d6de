/*
 * Publish request that sends a MapPaintMsg of points. It is built with Publish's no-argument
 * constructor, so msg is null until setMsg is called.
 */
package com.dorvidex.olros.data.bean.request.map;

import app.annotation.ServiceInfo;
import app.annotation.ModuleInfo;

import com.dorvidex.olros.rosbridge.type.Publish;

/**
 * 发送添加点坐标
 *
 */
@ServiceInfo(string = "msg2json") @ModuleInfo(string = "publish")
public class MapPaintFuncRequest extends Publish {

	public MapPaintMsg msg;

	public MapPaintMsg getMsg() {
		return msg;
	}

	public void setMsg(MapPaintMsg msg) {
		this.msg = msg;
	}
}
