package com.dorvidex.olros.data.bean;

import com.dorvidex.olros.data.bean.response.map.MapResponse;

/** Linear velocity of a Twist (geometry_msgs/Vector3). */
public class Linear extends MapResponse.MsgBean.InfoBean.OriginBean.PositionBean {
}
