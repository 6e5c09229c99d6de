/*
 * Service reply with a plain ValueBean payload, tagged through annotations with module and service
 * strings.
 */
package com.dorvidex.olros.data.bean.response.map;

import app.annotation.ModuleInfo;
import app.annotation.ServiceInfo;

import com.dorvidex.olros.data.bean.response.ServiceResponse;
import com.dorvidex.olros.data.bean.response.ValueBean;

@ModuleInfo(string = "call_service")
@ServiceInfo(string = "start_mapping:1")
public class MapBuildingBaseResponse extends ServiceResponse<ValueBean> {
}
