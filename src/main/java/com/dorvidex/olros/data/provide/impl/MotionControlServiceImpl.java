/*
 * Turns simple speed commands into `Linear` and `Angular` values and sends them to the motion DAO,
 * opening a control session before the first motion command. The shared `isControlOpen` flag
 * records whether that session is open: each motion method opens it if needed, and `stopMoving`
 * stops the robot, ends the session and clears the flag, so the next motion opens it again.
 * Angular speeds are clamped to the range -1.5 to 1.5, and rotation angles to the range -180 to
 * 180.
 */
package com.dorvidex.olros.data.provide.impl;

import com.dorvidex.olros.callback.CallBack;
import com.dorvidex.olros.data.bean.Angular;
import com.dorvidex.olros.data.bean.Linear;
import com.dorvidex.olros.data.bean.response.move.RotateAngleResponse;
import com.dorvidex.olros.data.dao.MotionControlDao;
import com.dorvidex.olros.data.dao.impl.MotionControlDaoImpl;
import com.dorvidex.olros.data.provide.MotionControlService;
import com.dorvidex.olros.data.provide.bean.RotateAngleResult;
import com.dorvidex.olros.message.MessageHandler;

public class MotionControlServiceImpl implements MotionControlService {

    public MotionControlDao motionControlDao = new MotionControlDaoImpl();
    /**
     * Tracks only what this instance has requested; it is not checked against the DAO's actual
     * state.
     */
    public boolean isControlOpen = false;

    /**
     * Sends `beginControl` only on the first motion after construction or after `stopMoving`, so
     * repeated moves do not open the session again.
     */
    private void openControlIfClosed() {
        if (!isControlOpen) {
            motionControlDao.beginControl();
            isControlOpen = true;
        }
    }

    @Override
    public void moveForwardWithInfo(float linearSpeed) {
        Linear linear = new Linear();
        Angular angular = new Angular();
        angular.setX(0.0F);
        angular.setY(0.0F);
        angular.setZ(0.0F);
        // Only the x component of the linear speed is set; the other linear components keep
        // whatever defaults `Linear` has.
        linear.setX(linearSpeed);

        openControlIfClosed();
        motionControlDao.moveForward(angular, linear);
    }

    @Override
    public void moveBackwardWithInfo(float linearSpeed) {
        Linear linear = new Linear();
        Angular angular = new Angular();
        // Unlike `moveForwardWithInfo`, the angular components are never set here and keep their
        // defaults; the sign of the speed is passed on unchanged.
        linear.setX(linearSpeed);
        openControlIfClosed();
        motionControlDao.backward(angular, linear);
    }

    @Override
    public void turnLeftWithInfo(float linearSpeed,float angularSpeed) {
        Linear linear = new Linear();
        Angular angular = new Angular();
        linear.setX(linearSpeed);
        // Clamps the turn rate to between -1.5 and 1.5; for example, 2.0 is sent as 1.5, -3 as
        // -1.5, and 0.8 unchanged.
        if (angularSpeed > 1.5f) {
            angular.setZ(1.5f);
        } else if (angularSpeed < -1.5f){
            angular.setZ(-1.5f);
        } else {
            angular.setZ(angularSpeed);
        }
        openControlIfClosed();
        motionControlDao.turnLeft(angular, linear);
    }

    @Override
    public void turnRightWithInfo(float linearSpeed,float angularSpeed) {
        Linear linear = new Linear();
        Angular angular = new Angular();
        linear.setX(linearSpeed);
        if (angularSpeed > 1.5f) {
            angular.setZ(1.5f);
        } else if (angularSpeed < -1.5f){
            angular.setZ(-1.5f);
        } else {
            angular.setZ(angularSpeed);
        }
        openControlIfClosed();
        motionControlDao.turnRight(angular, linear);
    }

    @Override
    public void stopMoving() {
        // Stop is sent before the session is closed; the flag is reset even if the session was
        // never opened.
        motionControlDao.stopMoving();
        motionControlDao.endControl();
        isControlOpen = false;
    }

    @Override
    public void userDefinedMovingWithInfo(float linearSpeed,float angularSpeed) {
        Linear linear = new Linear();
        Angular angular = new Angular();
        linear.setX(linearSpeed);
        if (angularSpeed > 1.5f) {
            angular.setZ(1.5f);
        } else if (angularSpeed < -1.5f){
            angular.setZ(-1.5f);
        } else {
            angular.setZ(angularSpeed);
        }
        openControlIfClosed();
        motionControlDao.userDefinedMoving(angular, linear);
    }

    @Override
    public void rotateAngleWithInfo(float angle, final CallBack<RotateAngleResult> callback) {
        // 限制角度范围  180 -  -180
        if (angle > 180.0f) {
            angle = 180.0f;
        } else if (angle < -180.0f){
            angle = -180.0f;
        }
        // Unlike the speed commands, rotation does not call `openControlIfClosed`. The result
        // passed back combines the reply's result with the rotation error data it reports.
        motionControlDao.rotateAngle(angle, new MessageHandler<RotateAngleResponse>() {
            @Override
            public void onMessage(RotateAngleResponse message) {
                if (callback != null) {
                    callback.call(new RotateAngleResult(message.getResult(), message.getValues().getRotate_error().getData()));
                }
            }
        });
    }
}
