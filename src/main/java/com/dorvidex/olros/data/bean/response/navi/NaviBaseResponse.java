/*
 * Service reply whose payload is a plain ValueBean; it adds no fields.
 */
package com.dorvidex.olros.data.bean.response.navi;

import com.dorvidex.olros.data.bean.response.ServiceResponse;
import com.dorvidex.olros.data.bean.response.ValueBean;

public class NaviBaseResponse extends ServiceResponse<ValueBean> {
}
