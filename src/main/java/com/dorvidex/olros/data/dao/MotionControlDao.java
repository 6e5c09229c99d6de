/*
 * Declares manual driving: beginControl advertises the velocity topic, each move call publishes
 * one angular and linear pair, and endControl withdraws the topic. rotateAngle instead turns by an
 * angle through a service whose reply reaches the handler.
 */
package com.dorvidex.olros.data.dao;

import com.dorvidex.olros.data.bean.Angular;
import com.dorvidex.olros.data.bean.Linear;
import com.dorvidex.olros.data.bean.response.move.RotateAngleResponse;
import com.dorvidex.olros.message.MessageHandler;

/** Builds the rosbridge requests of the MotionControl jobs and sends them. */
public interface MotionControlDao {

    void beginControl();

    void endControl();

    void stopMoving();

    void moveForward(Angular angular, Linear linear);

    void backward(Angular angular, Linear linear);

    void turnLeft(Angular angular, Linear linear);

    void turnRight(Angular angular, Linear linear);

    void userDefinedMoving(Angular angular, Linear linear);

    void rotateAngle(float angle, MessageHandler<RotateAngleResponse> handler);
}
