/*
 * Call-service request tagged start_nav whose arguments are carried in a MapOperationArgs object.
 */
package com.dorvidex.olros.data.bean.request.navi;

import com.dorvidex.olros.data.bean.request.map.MapOperationArgs;
import app.annotation.ServiceInfo;
import app.annotation.ModuleInfo;

import com.dorvidex.olros.rosbridge.type.CallService;

/**
 * 开始导航的请求
 *
 **/
@ModuleInfo(string = "call_service")
@ServiceInfo(string = "start_nav")
public class StartNaviRequest extends CallService
{

    /**
     * Built with 5, where EndNaviRequest uses 6; each request gets its own object, and setArgs may
     * swap it out.
     */
    public MapOperationArgs args = new MapOperationArgs(5);

    public StartNaviRequest(String service)
    {
        super(service);
    }

    public MapOperationArgs getArgs()
    {
        return args;
    }

    public void setArgs(MapOperationArgs args)
    {
        this.args = args;
    }

}
