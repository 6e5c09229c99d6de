/*
 * One waypoint in a multi-point navigation list, used as the element type of
 * MultiPointNaviArgs.waypoint_list. Its pose borrows OriginBean from the map response type, so
 * these requests and the map data share one pose shape.
 */
package com.dorvidex.olros.data.bean.request.navi;

import com.dorvidex.olros.data.bean.response.map.MapResponse.MsgBean.InfoBean.OriginBean;

/**
 * <p>
 * 多点导航中单个路径点的信息
 *
 **/

public class MultiPointNaviInnerInfo
{


    /**
     * The int fields default to 0 and name defaults to null, and nothing here checks the ranges of
     * any of them.
     */
    public int behavior_code;
    public String name;
    public OriginBean pose;
    public int rest_time;
    public int time_out;

    public int getBehavior_code()
    {
        return behavior_code;
    }

    public String getName()
    {
        return name;
    }

    public OriginBean getPose()
    {
        return pose;
    }

    public int getRest_time()
    {
        return rest_time;
    }

    public int getTime_out()
    {
        return time_out;
    }

    public void setBehavior_code(int behavior_code)
    {
        this.behavior_code = behavior_code;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setPose(OriginBean pose)
    {
        this.pose = pose;
    }

    public void setRest_time(int rest_time)
    {
        this.rest_time = rest_time;
    }

    public void setTime_out(int time_out)
    {
        this.time_out = time_out;
    }
}
