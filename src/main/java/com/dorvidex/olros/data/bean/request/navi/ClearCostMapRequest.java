/*
 * Call-service request that hands its service name to CallService and adds nothing else; its
 * ServiceInfo tag is clear_costmap.
 */
package com.dorvidex.olros.data.bean.request.navi;

import app.annotation.ServiceInfo;
import app.annotation.ModuleInfo;

import com.dorvidex.olros.rosbridge.type.CallService;

@ModuleInfo(string = "call_service")
@ServiceInfo(string = "clear_costmap")
public class ClearCostMapRequest extends CallService
{

    public ClearCostMapRequest(String service)
    {
        super(service);
    }

}
