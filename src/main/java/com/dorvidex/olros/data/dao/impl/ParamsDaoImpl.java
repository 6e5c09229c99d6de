/*
 * Sends parameter messages on /lsparam in three calls. beforePostParam advertises the topic as
 * olros_msgs/Param, postParam publishes one message per call, and afterPostParam withdraws it.
 * PARAM_TOPIC serves as both the topic and the advertise id.
 */
package com.dorvidex.olros.data.dao.impl;

import com.dorvidex.olros.data.bean.request.SimpleAdvertiseRequest;
import com.dorvidex.olros.data.bean.request.base.ParamsRequest;
import com.dorvidex.olros.data.dao.ParamsDao;

public class ParamsDaoImpl extends BaseDaoImpl implements ParamsDao {

    public static final String PARAM_TOPIC = "/lsparam";

    @Override
    public void beforePostParam() {
        publish(new SimpleAdvertiseRequest(PARAM_TOPIC, "olros_msgs/Param", PARAM_TOPIC));
    }

    @Override
    public void postParam(String server, String key, int valueType, int valueI, float valueF, boolean valueB, String valueS) {
        ParamsRequest request = new ParamsRequest(PARAM_TOPIC);
        // All four value slots are sent in every message, alongside valueType.
        request.setMsg(new ParamsRequest.MsgBean(server, key, valueType, valueI, valueF, valueB, valueS));
        publish(request);
    }

    @Override
    public void afterPostParam() {
        unadvertise(PARAM_TOPIC, PARAM_TOPIC);
    }
}
