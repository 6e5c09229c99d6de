/*
 * Call-service request tagged waypoints_cruise. Its arguments are a MultiPointNaviArgs holding a
 * command, a patrol mode and the ordered list of MultiPointNaviInnerInfo waypoints.
 */
package com.dorvidex.olros.data.bean.request.navi;

import app.annotation.ServiceInfo;
import app.annotation.ModuleInfo;

import com.dorvidex.olros.rosbridge.type.CallService;

import java.util.List;

/**
 * 多点导航请求
 *
 **/
@ModuleInfo(string = "call_service")
@ServiceInfo(string = "waypoints_cruise")
public class MultiPointNaviRequest extends CallService
{

    /**
     * Unlike StartNaviRequest, no default object is built, so args stays null until setArgs is
     * called.
     */
    public MultiPointNaviArgs args;

    public MultiPointNaviRequest(String service)
    {
        super(service);
    }

    public MultiPointNaviArgs getArgs()
    {
        return args;
    }

    public void setArgs(MultiPointNaviArgs args)
    {
        this.args = args;
    }

    /**
     * Static nested class, so it can be built without a request instance.
     */
    public static class MultiPointNaviArgs
    {
        public int cmd;
        public int patrol_mode;
        public List<MultiPointNaviInnerInfo> waypoint_list;

        public int getCmd()
        {
            return cmd;
        }

        public int getPatrol_mode()
        {
            return patrol_mode;
        }

        public List<MultiPointNaviInnerInfo> getWaypoint_list()
        {
            return waypoint_list;
        }

        public void setCmd(int cmd)
        {
            this.cmd = cmd;
        }

        public void setPatrol_mode(int patrol_mode)
        {
            this.patrol_mode = patrol_mode;
        }

        /**
         * Keeps the caller's list itself, so later changes to that list show up in the request.
         */
        public void setWaypoint_list(List<MultiPointNaviInnerInfo> waypoint_list)
        {
            this.waypoint_list = waypoint_list;
        }
    }
}
