package com.dorvidex.olros.data.bean.response.func;

import com.dorvidex.olros.data.bean.response.ServiceResponse;

/**
 * 设置雷达状态广播返回值
 * */
public class LidarOperationResponse extends ServiceResponse<LidarOperValueBean> {
}
