package com.dorvidex.olros.data.dao.impl;

import com.dorvidex.olros.helper.ROSConnectHelper;
import com.dorvidex.olros.message.MessageHandler;
import com.dorvidex.olros.rosbridge.type.CallService;
import com.dorvidex.olros.rosbridge.type.Operation;
import com.dorvidex.olros.rosbridge.type.Subscribe;
import com.dorvidex.olros.rosbridge.type.Unadvertise;
import com.dorvidex.olros.rosbridge.type.Unsubscribe;
import com.dorvidex.olros.websocket.ROSClient;

/**
 * Shared sending of the DAOs. A reply comes back on the socket that carried its request, whose
 * handler map holds the handler, so each DAO keeps to one link: the receive link (port), except
 * velocity control, which has the send link (port + 1) to itself.
 */
public abstract class BaseDaoImpl {

    /**
     * Looked up on every call, never cached, so a client replaced on reconnect is picked up.
     */
    protected ROSClient client() {
        return ROSConnectHelper.getInstance().getRosClient();
    }

    protected void callService(CallService request, MessageHandler handler) {
        client().callService(request, handler);
    }

    protected void subscribe(Subscribe request, int throttleRate, MessageHandler handler) {
        // Set before sending; 0 means rosbridge delivers every message unthrottled.
        request.setThrottle_rate(throttleRate);
        client().subscribe(request, handler);
    }

    /**
     * id must match the id the subscription was made with, or the subscription stays active.
     */
    protected void unsubscribe(String topic, String id) {
        Unsubscribe request = new Unsubscribe(topic);
        request.id = id;
        client().send(request);
    }

    /**
     * No handler is registered, since advertise, publish and unadvertise get no reply.
     */
    protected void publish(Operation request) {
        client().send(request);
    }

    protected void unadvertise(String topic, String id) {
        Unadvertise request = new Unadvertise(topic);
        request.id = id;
        publish(request);
    }
}
