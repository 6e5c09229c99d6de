/*
 * Wraps one RosWebSocket behind the ROSClient interface, creating a new socket on each connect and
 * dropping it on disconnect. Send, service-call and subscribe requests go to the current socket,
 * or are logged and dropped when there is none. Status is -1 with no socket, otherwise the
 * socket's 0 closed, 2 connecting or 1 open.
 */
package app.ros;

import com.dorvidex.olros.message.MessageHandler;
import com.dorvidex.olros.rosbridge.type.CallService;
import com.dorvidex.olros.rosbridge.type.Operation;
import com.dorvidex.olros.rosbridge.type.Subscribe;
import com.dorvidex.olros.util.LogUtils;
import com.dorvidex.olros.websocket.ROSClient;

public class RosBridgeClient extends ROSClient {
    public RosWebSocket socket;
    public String url;

    public RosBridgeClient(String url) {
        this.url = url;
    }

    @Override
    public boolean connect() {
        // Connects with no listener; a listener set earlier through setListener is not carried
        // over, because a new socket is created.
        return connect((ConnectionStatusListener) null);
    }

    public void setListener(ConnectionStatusListener listener) {
        // Only reaches the current socket; the next connect replaces it and installs the listener
        // passed to connect instead.
        if (socket != null) {
            socket.setListener(listener);
        }
    }

    @Override
    public int getStatus() {
        int status;
        if (socket == null) {
            status = -1;
        } else {
            status = socket.getStatus();
        }
        LogUtils.d("mealdelivery", "  getConnectStatus() 333333333 =====" + status + "||" + RosBridgeClient.class.getName());
        return status;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public boolean connect(ConnectionStatusListener listener) {
        if (socket != null) {
            // A socket that is connecting or open (status 2 or 1) is closed before it is replaced;
            // a closed one (status 0) is just dropped.
            if (socket.getStatus() > 0) {
                LogUtils.d("mealdelivery", "当前未处于闲置状态。。。不需要重新连接机器人！ Status == " + socket.getStatus());
                socket.close();
            }
        }
        socket = null;
        socket = RosWebSocket.create(url);
        // create returns null when the URL cannot be parsed as a URI.
        if (socket == null) {
            if (listener != null) {
                listener.onError(new IllegalArgumentException("bad url " + url));
            }
            return false;
        }
        socket.setListener(listener);
        boolean ret = false;
        try {
            // Blocks until the handshake finishes or fails; an interrupt is printed and reported
            // as false.
            ret = socket.connectBlocking();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    public void disconnect() {
        try {
            if (socket != null) {
                socket.closeBlocking();
            }
        } catch (InterruptedException e) {
        }
        // Cleared even if the close was interrupted, so later calls log and return instead of
        // using the old socket.
        socket = null;
    }

    @Override
    public void setUrl(String newUrl) {
        this.url = newUrl;
    }

    @Override
    public void send(Operation operation) {
        if (socket == null) {
            LogUtils.d("mealdelivery", RosBridgeClient.class.getName() + "--------------无有效连接！111");
            return;
        }
        socket.sendOperation(operation);
    }

    @Override
    public void callService(CallService operation, MessageHandler handler) {
        if (socket == null) {
            LogUtils.d("mealdelivery", RosBridgeClient.class.getName() + "--------------无有效连接！222");
            return;
        }
        socket.callService(operation, handler);
    }

    @Override
    public void subscribe(Subscribe operation, MessageHandler handler) {
        if (socket == null) {
            LogUtils.d("mealdelivery", RosBridgeClient.class.getName() + "--------------无有效连接！333");
            return;
        }
        socket.subscribe(operation, handler);
    }

    @Override
    public void send(String data) {
        if (socket == null) {
            LogUtils.d("mealdelivery", RosBridgeClient.class.getName() + "--------------无有效连接！444");
            return;
        }
        socket.send(data);
    }
}
