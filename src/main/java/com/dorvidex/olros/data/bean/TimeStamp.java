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
	
	/**
	 * Defaults the stamp to creation time: whole seconds since the epoch plus a nanosecond part.
	 */
	public TimeStamp() {
		secs = System.currentTimeMillis()/1000;
		// The nanosecond part mixes two different clocks, so it is not bounded to 0..999999999.
		nsecs = System.nanoTime() - System.currentTimeMillis()*1000000L;
	}
	 
}
