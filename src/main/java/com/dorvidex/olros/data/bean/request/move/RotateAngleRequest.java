/*
 * Requests a turn by a given angle as a rosbridge service call; the service name comes in through
 * the constructor and the angle sits in args.
 */
package com.dorvidex.olros.data.bean.request.move;

import app.annotation.ModuleInfo;
import app.annotation.ServiceInfo;

import com.dorvidex.olros.rosbridge.type.CallService;

/**
 * 旋转角度服务：args{angle} in degrees.
 */
@ServiceInfo(string = "rotate_angle") @ModuleInfo(string = "call_service")
public class RotateAngleRequest extends CallService {

    /**
     * Created eagerly, so MotionControlDaoImpl.rotateAngle can set args.angle directly without
     * building an Args first.
     */
    public Args args = new Args();

    public RotateAngleRequest(String service) {
        super(service);
    }

    public static class Args {
        public float angle;
    }
}
