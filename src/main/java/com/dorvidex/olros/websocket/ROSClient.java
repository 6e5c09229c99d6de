/*
 * Abstract rosbridge client covering connect, status and URL. It sends an Operation or a raw
 * string without waiting for a reply. callService and subscribe take a handler for replies.
 */
package com.dorvidex.olros.websocket;

import com.dorvidex.olros.message.MessageHandler;
import com.dorvidex.olros.rosbridge.type.CallService;
import com.dorvidex.olros.rosbridge.type.Operation;
import com.dorvidex.olros.rosbridge.type.Subscribe;

/**
 * A rosbridge client: one WebSocket link that sends operations and dispatches replies to handlers.
 */
public abstract class ROSClient {

    public interface ConnectionStatusListener {
        void onConnect();

        /**
         * Kept separate from onConnect, so a listener can tell a new connection from one that was
         * already open.
         */
        void onAleadyConnect();

        void onDisconnect(boolean normal, String reason, int code);

        void onError(Exception ex);
    }

    public abstract boolean connect();

    public abstract boolean connect(ConnectionStatusListener listener);

    /** -1 no socket, 0 closed, 1 open, 2 connecting. */
    public abstract int getStatus();

    public abstract void disconnect();

    public abstract void setUrl(String url);

    public abstract void send(Operation operation);

    public abstract void callService(CallService operation, MessageHandler handler);

    public abstract void subscribe(Subscribe operation, MessageHandler handler);

    /**
     * Sends data as given, without wrapping it in an Operation.
     */
    public abstract void send(String data);
}
