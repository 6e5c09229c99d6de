package com.dorvidex.olros.data.bean.response.func;

import com.dorvidex.olros.data.bean.response.ServiceResponse;

/**
 * 切换到AP、STA模式广播返回
 * */
public class SwitchAPModeResponse extends ServiceResponse<SwitchAPModeValueBean> {
}
