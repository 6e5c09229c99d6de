package com.dorvidex.olros.data.bean.response.map;

import com.dorvidex.olros.data.bean.response.ServiceResponse;

/**
 * Map列表查询 返回值
 * */
public class MapManagerResponse extends ServiceResponse<MapListValueBean> {
}
