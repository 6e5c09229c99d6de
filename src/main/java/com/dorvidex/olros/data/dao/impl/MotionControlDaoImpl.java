/*
 * Drives the robot by hand on the send link. client() is overridden to return the send client, so
 * every advertise, velocity publish, unadvertise and the rotate service call go over that socket
 * instead of the receive link. beginControl advertises the move topic, each move publishes one
 * velocity message, and endControl unadvertises it.
 */
package com.dorvidex.olros.data.dao.impl;

import com.dorvidex.olros.data.Contacts;
import com.dorvidex.olros.data.bean.Angular;
import com.dorvidex.olros.data.bean.Linear;
import com.dorvidex.olros.data.bean.Msg;
import com.dorvidex.olros.data.bean.request.SimpleUnadvertiseRequest;
import com.dorvidex.olros.data.bean.request.move.MoveDirectionRequest;
import com.dorvidex.olros.data.bean.request.move.ReleaseAdvertiseRequest;
import com.dorvidex.olros.data.bean.request.move.RotateAngleRequest;
import com.dorvidex.olros.data.bean.response.move.RotateAngleResponse;
import com.dorvidex.olros.data.dao.MotionControlDao;
import com.dorvidex.olros.helper.ROSConnectHelper;
import com.dorvidex.olros.message.MessageHandler;
import com.dorvidex.olros.websocket.ROSClient;

public class MotionControlDaoImpl extends BaseDaoImpl implements MotionControlDao {

    /**
     * Overriding this one method moves every BaseDaoImpl helper to the send link, so the rotate
     * reply handler is kept in that socket's handler map.
     */
    @Override
    protected ROSClient client() {
        return ROSConnectHelper.getInstance().getSendClient();
    }

    @Override
    public void beginControl() {
        publish(new ReleaseAdvertiseRequest(Contacts.MOVE_TOPIC, Contacts.ADVERTISE_TYPE));
    }

    @Override
    public void endControl() {
        // Unlike the advertise in beginControl, this unadvertise carries only the topic and no
        // type.
        SimpleUnadvertiseRequest request = new SimpleUnadvertiseRequest();
        request.setTopic(Contacts.MOVE_TOPIC);
        publish(request);
    }

    @Override
    public void stopMoving() {
        // Publishes freshly constructed Angular and Linear beans, holding their default values, as
        // the stop command.
        move(new Angular(), new Linear());
    }

    @Override
    public void moveForward(Angular angular, Linear linear) {
        // All five direction methods forward to move unchanged, so the direction comes only from
        // the values the caller puts in angular and linear.
        move(angular, linear);
    }

    @Override
    public void backward(Angular angular, Linear linear) {
        move(angular, linear);
    }

    @Override
    public void turnLeft(Angular angular, Linear linear) {
        move(angular, linear);
    }

    @Override
    public void turnRight(Angular angular, Linear linear) {
        move(angular, linear);
    }

    @Override
    public void userDefinedMoving(Angular angular, Linear linear) {
        move(angular, linear);
    }

    /**
     * Sends exactly one velocity message per call; there is no timer here, so continued motion
     * depends on the caller calling again.
     */
    private void move(Angular angular, Linear linear) {
        Msg msg = new Msg();
        msg.setAngular(angular);
        msg.setLinear(linear);
        MoveDirectionRequest request = new MoveDirectionRequest();
        // The topic matches the one advertised in beginControl and withdrawn in endControl.
        request.setTopic(Contacts.MOVE_TOPIC);
        request.setMsg(msg);
        publish(request);
    }

    @Override
    public void rotateAngle(float angle, MessageHandler<RotateAngleResponse> handler) {
        RotateAngleRequest request = new RotateAngleRequest(Contacts.ROTATE_ANGLE_SERVICE);
        // The angle is in degrees, per RotateAngleRequest; for example, 90f asks for a quarter
        // turn, and the service reply reaches handler.
        request.args.angle = angle;
        callService(request, handler);
    }
}
