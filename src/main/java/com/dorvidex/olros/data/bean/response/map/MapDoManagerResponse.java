package com.dorvidex.olros.data.bean.response.map;

import com.dorvidex.olros.data.bean.response.ServiceResponse;
import com.dorvidex.olros.data.bean.response.ValueBean;

/**
 * call_service 返回值 数据共通做法
 * */
public class MapDoManagerResponse extends ServiceResponse<ValueBean> {
}
