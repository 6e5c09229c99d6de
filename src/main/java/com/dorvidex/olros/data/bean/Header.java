/*
 * Mutable ROS-style message header with a frame name, a sequence number and a TimeStamp; the stamp
 * is null until setStamp is called.
 */
package com.dorvidex.olros.data.bean;

public class Header {

	public String frame_id;

	public long seq;

	public TimeStamp stamp;

	public String getFrame_id() {
		return frame_id;
	}

	public long getSeq() {
		return seq;
	}

	public TimeStamp getStamp() {
		return stamp;
	}

	public void setFrame_id(String frame_id) {
		this.frame_id = frame_id;
	}

	public void setSeq(long seq) {
		this.seq = seq;
	}

	public void setStamp(TimeStamp stamp) {
		this.stamp = stamp;
	}

}
