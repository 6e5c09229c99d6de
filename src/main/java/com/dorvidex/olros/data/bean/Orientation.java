package com.dorvidex.olros.data.bean;

import com.dorvidex.olros.data.bean.response.map.MapResponse;

/**
 * A quaternion (geometry_msgs/Quaternion): the map origin's orientation bean with a constructor.
 */
public class Orientation extends MapResponse.MsgBean.InfoBean.OriginBean.OrientationBean {

    /**
     * All four components stay 0, which is not a unit quaternion; no rotation needs w = 1.
     */
    public Orientation() {
    }

    public Orientation(double x, double y, double z, double w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }
}
