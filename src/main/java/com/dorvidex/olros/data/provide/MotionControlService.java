package com.dorvidex.olros.data.provide;

import com.dorvidex.olros.callback.CallBack;
import com.dorvidex.olros.data.provide.bean.RotateAngleResult;

/** The SDK's MotionControl jobs; implemented by MotionControlServiceImpl. */
public interface MotionControlService {

    void moveForwardWithInfo(float speedAngle);

    void moveBackwardWithInfo(float speedAngle);

    void turnLeftWithInfo(float radian,float speedAngle);

    void turnRightWithInfo(float radian,float speedAngle);

    void stopMoving();

    void userDefinedMovingWithInfo(float radian,float speedAngle);

    void rotateAngleWithInfo(float angle, CallBack<RotateAngleResult> callback);
}
