package com.dorvidex.olros.data.dao;

/** Builds the rosbridge requests of the Params jobs and sends them. */
public interface ParamsDao {

    void beforePostParam();

    void postParam(String server, String key, int valueType, int valueI, float valueF, boolean valueB, String valueS);

    void afterPostParam();
}
