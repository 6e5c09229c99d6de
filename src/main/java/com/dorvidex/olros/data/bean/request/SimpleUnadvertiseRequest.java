package com.dorvidex.olros.data.bean.request;

import app.annotation.ServiceInfo;
import app.annotation.ModuleInfo;

import com.dorvidex.olros.rosbridge.type.Unadvertise;

/**
 * 关闭控制服务
 *
 */
@ServiceInfo(string = "advertise_cmd_vel") @ModuleInfo(string = "unadvertise")
public class SimpleUnadvertiseRequest extends Unadvertise {

}
