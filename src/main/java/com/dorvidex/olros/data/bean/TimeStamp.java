/*
 * ROS-style seconds and nanoseconds time stamp, set from the wall clock when it is created.
 */
package com.dorvidex.olros.data.bean;

public class TimeStamp {

	public long secs;
	
	public long nsecs;

	public long getNsecs() {
		return nsecs;
	}

	public long getSecs() {
		return secs;
	}
	
	public void setNsecs(long nsecs) {
		this.nsecs = nsecs;
	}
	
	public void setSecs(long secs) {
		this.secs = secs;
	}
	
	public TimeStamp() {
		long millis = System.currentTimeMillis();
		secs = millis/1000;
		// Only millisecond precision is kept: 1234 ms gives secs 1 and nsecs 234000000.
		nsecs = millis%1000*1000000L;
	}
	 
}
