/*
 * Declares driving commands that take linear and angular speeds or an angle. Only
 * rotateAngleWithInfo reports back, through a CallBack of RotateAngleResult; the others take no
 * callback.
 */
package com.dorvidex.olros.data.provide;

import com.dorvidex.olros.callback.CallBack;
import com.dorvidex.olros.data.provide.bean.RotateAngleResult;

/** The SDK's MotionControl jobs; implemented by MotionControlServiceImpl. */
public interface MotionControlService {

    void moveForwardWithInfo(float linearSpeed);

    void moveBackwardWithInfo(float linearSpeed);

    void turnLeftWithInfo(float linearSpeed,float angularSpeed);

    void turnRightWithInfo(float linearSpeed,float angularSpeed);

    void stopMoving();

    void userDefinedMovingWithInfo(float linearSpeed,float angularSpeed);

    void rotateAngleWithInfo(float angle, CallBack<RotateAngleResult> callback);
}
