package com.dorvidex.olros.data.bean;

import com.dorvidex.olros.data.bean.response.map.MapResponse;

/** Angular velocity of a Twist (geometry_msgs/Vector3). */
public class Angular extends MapResponse.MsgBean.InfoBean.OriginBean.PositionBean {
}
