/*
 * Service reply with a plain ValueBean payload, carrying the same module and service annotation
 * strings as MapBuildingBaseResponse.
 */
package com.dorvidex.olros.data.bean.response.map;

import app.annotation.ModuleInfo;
import app.annotation.ServiceInfo;

import com.dorvidex.olros.data.bean.response.ServiceResponse;
import com.dorvidex.olros.data.bean.response.ValueBean;

@ModuleInfo(string = "call_service")
@ServiceInfo(string = "start_mapping:1")
public class MapOperationBaseResponse extends ServiceResponse<ValueBean> {
}
