package com.dorvidex.olros.data.bean.request.navi;

/**
 * One waypoint of a multipoint cruise, as the caller gives it; sent as its wire form.
 */
public class NaviPointInfo extends MultiPointNaviInnerInfo {
}
