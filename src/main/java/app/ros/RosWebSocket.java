/*
 * Runs the rosbridge JSON protocol over a WebSocket. Outgoing operations are serialized with Gson,
 * logged and sent; incoming text is logged, sorted by its op field and handed to the
 * MessageHandler stored under its topic or service key. Gzipped hex ("png") packets are unpacked
 * and split ("fragment") packets are joined before they are dispatched. A status field follows the
 * connection, and a shared file log records the traffic.
 */
package app.ros;

import android.os.Environment;
import android.text.TextUtils;

import app.codec.StringCodec;
import app.codec.TypeResolver;

import com.dorvidex.olros.data.bean.FragmentBean;
import com.dorvidex.olros.data.bean.request.navi.EndPointPublishRequest;
import com.dorvidex.olros.message.MessageHandler;
import com.dorvidex.olros.rosbridge.type.CallService;
import com.dorvidex.olros.rosbridge.type.Operation;
import com.dorvidex.olros.rosbridge.type.Subscribe;
import com.dorvidex.olros.rosbridge.type.Unsubscribe;
import com.dorvidex.olros.util.LogUtils;
import com.dorvidex.olros.util.UtilTestLog;
import com.dorvidex.olros.websocket.ROSClient;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.URI;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Future;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;

/**
 * 主要是ROS 客户端的消息接收与发送
 */
public class RosWebSocket extends WebSocketClient {

    public static final String TAG = RosWebSocket.class.getSimpleName();
    /**
     * Shared by every instance; each create closes the previous writer and reopens the file,
     * truncating it because FileWriter is opened without append.
     */
    public static BufferedWriter bufferedWriter = null;
    public BufferedWriter ownWriter; // the writer create opened for this socket
    /**
     * Keys are topic names for subscriptions, and service name plus call id for service calls.
     */
    public Map<String, MessageHandler> mHandlerMap = Collections.synchronizedMap(new HashMap<>());
    public Future future;
    public boolean autolog = true;
    public ROSClient.ConnectionStatusListener mConnectListener = null;
    public Gson gson = new Gson();
    public JsonParser parser = new JsonParser();
    /**
     * 0 when closed or idle, 2 while connectBlocking runs, 1 after onOpen.
     */
    public int status = 0;
    public FragmentBean fragment;
    public int reserved = 0;
    public long lastPublishTime; //定位点上报时间
    public long lastMessageTime; //收到消息时间

    public RosWebSocket(URI uri) {
        // Draft_6455 protocol, no extra headers, 2000 ms connect timeout.
        super(uri, new Draft_6455(), null, 2000);
    }

    public static RosWebSocket create(String url) {
        try {
            File logFile = new File(Environment.getExternalStorageDirectory(), "contract.text");
            if (!logFile.exists()) {
                logFile.createNewFile();
            }
            if (bufferedWriter != null) {
                bufferedWriter.close();
            }
            bufferedWriter = new BufferedWriter(new FileWriter(logFile));
        } catch (Exception e) {
            e.printStackTrace();
        }

        RosWebSocket socket = null;
        try {
            // A malformed URL is printed and null is returned, which RosBridgeClient reports as a
            // bad url.
            URI uri = new URI(url);
            socket = new RosWebSocket(uri);
            socket.ownWriter = bufferedWriter;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return socket;
    }

    @Override
    public void closeBlocking() throws InterruptedException {
        status = 0;
        // Handlers are cleared first, so messages arriving while the socket closes find no
        // handler.
        mHandlerMap.clear();
        future = null;
        super.closeBlocking();
    }

    @Override
    public boolean connectBlocking() throws InterruptedException {
        status = 2;
        return super.connectBlocking();
    }

    @Override
    public void onOpen(ServerHandshake handshakeData) {
        if (mConnectListener != null) {
            // The listener runs before status becomes 1, so a getStatus call inside onConnect
            // still sees 2.
            mConnectListener.onConnect();
        }
        status = 1;
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        status = 0;
        if (mConnectListener != null) {
            // Close code 1000, a normal closure, is reported as remote even when the close began
            // locally.
            remote = remote || code == 1000;
            mConnectListener.onDisconnect(remote, reason, code);
        }
        try {
            if (ownWriter != null) {
                // This is the writer that was shared when this socket was created.
                ownWriter.close();
            } else {
                UtilTestLog.getInstance().showLog("bufferedWriter.close()  error ----------bufferedWriter == null", getClass().getName());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        status = 0;
    }

    @Override
    public void onError(Exception e) {
        status = 0;
        if (mConnectListener != null) {
            mConnectListener.onError(e);
        } else {
            e.printStackTrace();
        }
    }

    @Override
    public void onMessage(String message) {
        try {
            if (bufferedWriter != null) {
                bufferedWriter.write("ROS< 接收到消息 ,message.length=" + message.length() + "," + message);
                bufferedWriter.write("\r\n");
            } else {
                UtilTestLog.getInstance().showLog("onMessage( " + message + " )  error ----------bufferedWriter == null", getClass().getName());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            JsonObject packet = parser.parse(message).getAsJsonObject();
            String op = packet.get("op").getAsString();
            String identifier = null;
            // Each case sets the handler key; any other op leaves it null, so dispatch does
            // nothing.
            switch (op) {
                case "publish":
                    identifier = packet.get("topic").getAsString();
                    break;

                case "service_response":
                    // Matches the key callService stored, e.g. service "/get_map" with id "7"
                    // gives "/get_map7".
                    identifier = packet.get("service").getAsString() + packet.get("id").getAsString();
                    break;
                case "png":
                    message = packet.get("msg").getAsString();
                    // The payload is hex of gzip bytes: fromHex yields one char per byte, and
                    // gunzip restores the text that replaces message for the handler.
                    message = StringCodec.fromHex(message);
                    message = StringCodec.gunzip(message);
                    LogUtils.i("ROS< 接收到消息", message);
                    identifier = packet.get("topic").getAsString();
                    break;

                case "fragment":
                    // 合并分片，收齐后按完整消息处理
                    fragment = FragmentMerger.merge(fragment, packet);
                    // When isEnd reports the last piece, the joined text is fed back through
                    // onMessage as a new packet and the buffer is cleared; the fragment packet
                    // itself has no key and is not dispatched.
                    if (fragment.isEnd()) {
                        onMessage(fragment.getData());
                        fragment = null;
                    }
                    break;
                default:
                    break;
            }

            dispatch(op, identifier, message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void send(String text) {
        // With autolog off, nothing is written to the file log or to LogUtils.
        if (autolog) {
            try {
                if (bufferedWriter != null) {
                    bufferedWriter.write("ROS> send消息 " + text);
                    bufferedWriter.write("\r\n");
                } else {
                    UtilTestLog.getInstance().showLog("send( " + text + " )  Error ----------bufferedWriter == null", getClass().getName());
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            LogUtils.i("ROS> send消息", text);
        }
        try {
            // Send failures, for example before the connection is open, are printed and swallowed.
            super.send(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setListener(ROSClient.ConnectionStatusListener listener) {
        this.mConnectListener = listener;
    }

    private void dispatch(String op, String id, String message) {
        if (!TextUtils.isEmpty(id) && mHandlerMap.get(id) != null) {
            MessageHandler handler = mHandlerMap.get(id);
            // Service handlers are one-shot, and topic handlers are removed only if
            // isAlwaysAutoClean is set; removal comes before the /olpath check, so a dropped
            // message still uses them up.
            if (op.equalsIgnoreCase("service_response")) {
                mHandlerMap.remove(id);
            }
            if (op.equalsIgnoreCase("publish") && handler.isAlwaysAutoClean()) {
                mHandlerMap.remove(id);
            }

            Type type = TypeResolver.resolve(handler);

            // Updated only for messages that have a handler. Example: a publish at 5000 ms and
            // /olpath at 5800 ms give 800 <= 1000, so it is dropped; at 6200 ms it is delivered.
            lastMessageTime = System.currentTimeMillis();
            // 定位点上报后1秒内忽略 /olpath 消息
            if (id.equals("/olpath") && (lastMessageTime - lastPublishTime <= 1000)) {
                return;
            }

            // Deserializes message into the Type that TypeResolver.resolve returned for this
            // handler.
            handler.onMessage(gson.fromJson(message, type));
        }
    }

    public void sendOperation(Operation operation) {
        if (operation instanceof Unsubscribe) {
            // The handler is removed before the unsubscribe is sent, so messages still arriving on
            // that topic are not dispatched.
            String id = ((Unsubscribe) operation).topic;
            mHandlerMap.remove(id);

        }
        if (operation instanceof EndPointPublishRequest) {
            lastPublishTime = System.currentTimeMillis();
        }

        send(gson.toJson(operation));
    }

    public void callService(CallService operation, MessageHandler handler) {
        // Registered before sending, so a fast reply finds its handler; a repeated service and id
        // replaces the earlier handler.
        mHandlerMap.put(operation.getService() + operation.getId(), handler);
        send(gson.toJson(operation));
    }

    public void subscribe(Subscribe operation, MessageHandler handler) {
        // One handler per topic; subscribing again replaces the previous one.
        mHandlerMap.put(operation.getTopic(), handler);
        send(gson.toJson(operation));
    }

    public void setLogEnabled(boolean enabled) {
        autolog = enabled;
    }

    public int getStatus() {
        LogUtils.d("mealdelivery", "  getConnectStatus() 22222222 =====" + status + "|||" + RosWebSocket.class.getName());
        return status;
    }
}
