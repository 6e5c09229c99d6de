/*
 * One point to draw on the map, holding a size code, a colour code and double x and y coordinates.
 */
package com.dorvidex.olros.data.bean.request.map;

/**
 * 单个点坐标参数
 *
 */
public class MapPointInfo {

	/** 操作大小 */
	public int op_size;

	/** 颜色标识 */
	public int op_color;

	/** X轴坐标 */
	public double px;

	/** Y轴坐标 */
	public double py;

	/**
	 * Arguments go size, colour, x, y, and are stored unchanged with no range or sign checks.
	 */
	public MapPointInfo(int op_size, int op_color, double px, double py) {
		this.op_size = op_size;
		this.op_color = op_color;
		this.px = px;
		this.py = py;
	}

	public int getOp_color() {
		return op_color;
	}

	public int getOp_size() {
		return op_size;
	}

	public double getPx() {
		return px;
	}

	public double getPy() {
		return py;
	}

	public void setOp_color(int op_color) {
		this.op_color = op_color;
	}

	public void setOp_size(int op_size) {
		this.op_size = op_size;
	}

	public void setPx(double px) {
		this.px = px;
	}

	public void setPy(double py) {
		this.py = py;
	}

}
