/*
 * Call-service request tagged stop_nav whose arguments are carried in one MapOperationArgs object.
 */
package com.dorvidex.olros.data.bean.request.navi;

import com.dorvidex.olros.data.bean.request.map.MapOperationArgs;
import app.annotation.ServiceInfo;
import app.annotation.ModuleInfo;

import com.dorvidex.olros.rosbridge.type.CallService;

@ModuleInfo(string = "call_service")
@ServiceInfo(string = "stop_nav")
public class EndNaviRequest extends CallService
{

    /**
     * Built with 6, where StartNaviRequest builds its arguments with 5; setArgs can replace the
     * whole object.
     */
    public MapOperationArgs args = new MapOperationArgs(6);

    public EndNaviRequest(String service)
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
