package com.dorvidex.olros.data.bean;

import com.dorvidex.olros.data.bean.response.map.MapResponse;

/**
 * A point (geometry_msgs/Point): the x, y, z of the map origin's position bean.
 */
public class Position extends MapResponse.MsgBean.InfoBean.OriginBean.PositionBean {

    @Override
    public String toString() {
        // Prints only x, y and z in this fixed form.
        return "Position{x=" + x + ", y=" + y + ", z=" + z + '}';
    }
}
