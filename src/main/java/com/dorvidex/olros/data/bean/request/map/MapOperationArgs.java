/*
 * Shared argument pair for the map service requests: an int cmd and a string.
 */
package com.dorvidex.olros.data.bean.request.map;

/**
 * 地图操作共用类
 *
 */
public class MapOperationArgs {

	public int cmd = 1;
	
	public String str;

	public int getCmd() {
		return cmd;
	}

	public String getStr() {
		return str;
	}

	public void setCmd(int cmd) {
		this.cmd = cmd;
	}

	public void setStr(String str) {
		this.str = str;
	}
	
	public MapOperationArgs(int cmd, String str) {
		this.cmd = cmd;
		this.str = str;
	}
	
	/**
	 * Leaves cmd at its default of 1, so new MapOperationArgs("x") gives cmd 1 and str "x".
	 */
	public MapOperationArgs(String str) {
		this.str = str;
	}
	
	/**
	 * str stays null.
	 */
	public MapOperationArgs(int cmd) {
		this.cmd = cmd;
	}
}
