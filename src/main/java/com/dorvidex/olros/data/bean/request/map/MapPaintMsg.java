/*
 * Wraps an untyped point List; the point_info field is read and written through getPoint_list and
 * setPoint_list.
 */
package com.dorvidex.olros.data.bean.request.map;

import java.util.List;

/**
 * 消息发送列表
 *
 */
public class MapPaintMsg {

	public List point_info;

	public List getPoint_list() {
		return point_info;
	}

	public void setPoint_list(List point_info) {
		this.point_info = point_info;
	}

	
}
