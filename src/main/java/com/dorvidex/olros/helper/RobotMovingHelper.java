/*
 * Gives callers one shared entry point for driving the robot: forward, backward, four turn
 * directions, stopping, rotating by an angle, and raw velocity commands, all sent through a
 * MotionControlServiceImpl. The speed-taking overloads pass the caller's values through, while the
 * no-argument ones use fixed preset speeds. Front and rear turns in the same direction call the
 * same service method and differ only in the signs of their speeds.
 */
package com.dorvidex.olros.helper;

import com.dorvidex.olros.callback.CallBack;
import com.dorvidex.olros.data.provide.bean.RotateAngleResult;
import com.dorvidex.olros.data.provide.impl.MotionControlServiceImpl;

/**
 * <p>操作机器人运动接口调用的部分类
 */

public class RobotMovingHelper {

    /**
     * Lazily created with double-checked locking on a volatile field.
     */
    public static volatile RobotMovingHelper singleton;

    /**
     * Held as the concrete implementation type, not an interface.
     */
    public MotionControlServiceImpl motionControlService;

    public static RobotMovingHelper getInstance(){
        if (singleton == null) {
            synchronized (RobotMovingHelper.class) {
                if (singleton == null) {
                    singleton = new RobotMovingHelper();
                }
            }
        }
        return singleton;
    }

    public RobotMovingHelper(){
        motionControlService = new MotionControlServiceImpl();
    }

    /**
     * The speed goes to the service unchanged, so its sign and size are up to the caller.
     */
    public void moveForward(float linearSpeed) {
        motionControlService.moveForwardWithInfo(linearSpeed);
    }

    public void moveBackward(float linearSpeed){
        motionControlService.moveBackwardWithInfo(linearSpeed);
    }

    public void turnLeftFront(float linearSpeed, float angularSpeed) {
        motionControlService.turnLeftWithInfo(linearSpeed, angularSpeed);
    }

    public void turnLeftRear(float linearSpeed, float angularSpeed) {
        // Same call as turnLeftFront; any rear-turn sign change has to come from the caller's
        // values.
        motionControlService.turnLeftWithInfo(linearSpeed, angularSpeed);
    }

    public void turnRightFront(float linearSpeed, float angularSpeed){
        motionControlService.turnRightWithInfo(linearSpeed, angularSpeed);
    }

    public void turnRightRear(float linearSpeed, float angularSpeed){
        motionControlService.turnRightWithInfo(linearSpeed, angularSpeed);
    }

    public void moveForward(){
        // Default forward speed is 0.15.
        motionControlService.moveForwardWithInfo(0.15f);
    }

    public void moveBackward(){
        // Backward is requested with a negative speed, -0.35, rather than a positive one.
        motionControlService.moveBackwardWithInfo(-0.35f);
    }

    public void turnLeftFront() {
        // Left front turn: linear 0.15 with angular +0.5.
        motionControlService.turnLeftWithInfo(0.15f, 0.5f);
    }

    /**
     * The rear turns pair a negative linear speed with an angular speed whose sign is flipped from the
     * matching front turn.
     */
    public void turnLeftRear() {
        motionControlService.turnLeftWithInfo(-0.35f, -0.5f);
    }

    public void turnRightFront() {
        // Right front turn uses angular -0.5, the opposite sign of the left front turn.
        motionControlService.turnRightWithInfo(0.15f, -0.5f);
    }

    public void turnRightRear() {
        motionControlService.turnRightWithInfo(-0.35f, 0.5f);
    }

    public void stop(){
        // Ends motion commands through the service's stopMoving.
        motionControlService.stopMoving();
    }

    public void rotateAngle(float angle, final CallBack<RotateAngleResult> callback){
        // The rotation result comes back asynchronously through the callback.
        motionControlService.rotateAngleWithInfo(angle, callback);
    }

    /**
     * Sends the linear and angular speeds; the service clamps angular to [-1.5, 1.5].
     */
    public void publishVel(float linear, float angular){
        motionControlService.userDefinedMovingWithInfo(linear, angular);
    }

}
