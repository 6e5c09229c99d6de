/*
 * Velocity command body that pairs an Angular part with a Linear part, as in a
 * geometry_msgs/Twist.
 */
package com.dorvidex.olros.data.bean;

public class Msg {

	public Angular angular;

	public Linear linear;

	public Angular getAngular() {
		return angular;
	}

	public Linear getLinear() {
		return linear;
	}

	public void setAngular(Angular angular) {
		this.angular = angular;
	}

	public void setLinear(Linear linear) {
		this.linear = linear;
	}

}
