package com.dorvidex.olros.data.bean.response.navi;

import com.dorvidex.olros.data.bean.response.ServiceResponse;
import com.dorvidex.olros.data.bean.response.ValueBean;

/**
 * 设置导航目标点（单点、多点组一起）
 * */
public class MultiPointNaviResponse extends ServiceResponse<ValueBean> {
}
