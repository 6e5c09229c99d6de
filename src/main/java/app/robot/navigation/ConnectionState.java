/*
 * Opens and closes the link to the robot through ROSConnectHelper and turns each connection event
 * into an EventBus message for the app. checkNet either reports an existing link at once, or
 * connects and lets the listener post a ResultMsg on connect, a FlagMsg on disconnect or an
 * ErrorMsg on error. A normal disconnect also marks the eight polling holders as disabled.
 */
package app.robot.navigation;

import app.data.FileLogger;
import app.robot.RobotConstants;
import robot.msg.ErrorMsg;
import robot.msg.FlagMsg;
import robot.msg.ResultMsg;
import org.greenrobot.eventbus.EventBus;

import com.dorvidex.olros.callback.CallBack;
import com.dorvidex.olros.data.provide.bean.MapManagerResult;
import com.dorvidex.olros.helper.ROSConnectHelper;
import com.dorvidex.olros.helper.RobotMapOperationHelper;
import com.dorvidex.olros.util.UtilTestLog;
import com.dorvidex.olros.websocket.ROSClient;

import java.util.concurrent.FutureTask;

public class ConnectionState extends StateHolder {
    public FutureTask connectFuture;

    /**
     * volatile, so the double-checked creation in getInstance publishes a fully built instance to
     * other threads.
     */
    public static volatile ConnectionState instance;

    public static ConnectionState getInstance() {
        if (instance == null) {
            synchronized (ConnectionState.class) {
                if (instance == null) {
                    instance = new ConnectionState();
                }
            }
        }

        return instance;
    }

    /**
     * visible decides nothing here; it is only copied into the ResultMsg and FlagMsg that this
     * connection attempt posts.
     */
    public void checkNet(String ip, int port, final boolean visible) {
        UtilTestLog.getInstance().showLogDebug(">>>>>自动连接网络22222222", ConnectionState.class.getName() + " checkNet()");
        //判断是否连接上主控
        if (ROSConnectHelper.isConnected()) {
            UtilTestLog.getInstance().showLogDebug("isConnected()", ConnectionState.class.getName() + " checkNet()");

            ResultMsg resultMsg = new ResultMsg();
            // Already connected: the ResultMsg carries ERR_ALREADY_CONNECTED, -102, and no new
            // connection is attempted.
            resultMsg.setCode(RobotConstants.ERR_ALREADY_CONNECTED);
            resultMsg.setReady(visible);
            EventBus.getDefault().post(resultMsg);


        } else {
            UtilTestLog.getInstance().showLogDebug("rosEU", "connect()");

            ROSConnectHelper.getInstance().connect(ip, port, new ROSClient.ConnectionStatusListener() {
                @Override
                public void onConnect() {

                    UtilTestLog.getInstance().showLogDebug("rosEU  onConnect", "onConnect");

                    // Ends any map operation on the robot first and ignores its result, then posts
                    // a ResultMsg with no code set.
                    RobotMapOperationHelper.getInstance().finishMapOperation(new CallBack<MapManagerResult>() {
                        @Override
                        public void call(MapManagerResult mapManagerResult) {
                        }
                    });

                    ResultMsg resultMsg = new ResultMsg();

                    resultMsg.setReady(visible);

                    EventBus.getDefault().post(resultMsg);


                }

                @Override
                public void onAleadyConnect() {
                }


                @Override
                public void onDisconnect(boolean normal, String reason, int code) {
                    UtilTestLog.getInstance().showLogError("rosEU onDisconnect", "onDisconnect normal=" + normal + ",reason:" + reason + ",code=" + code);
                    // Only a normal close disables the holders; after an abnormal one their
                    // enabled flags keep their old values. The FlagMsg is posted either way, with
                    // the close code as id and the reason as name.
                    if (normal) {
                        NaviStatusController.getInstance().setEnabled(false);
                        MapFetchTask.getInstance().setEnabled(false);
                        RobotPoseTask.getInstance().setEnabled(false);
                        LocationQualityTask.getInstance().setEnabled(false);
                        SensorController.getInstance().setEnabled(false);
                        RobotStatusState.getInstance().setEnabled(false);
                        RadarController.getInstance().setEnabled(false);
                        PathController.getInstance().setEnabled(false);

                    }
                    FlagMsg flagMsg = new FlagMsg();
                    flagMsg.setActive(true);
                    flagMsg.setId(code);
                    flagMsg.setName(reason);
                    flagMsg.setVisible(visible);
                    EventBus.getDefault().post(flagMsg);
                }

                @Override
                public void onError(Exception e) {

                    UtilTestLog.getInstance().showLogError("rosEU  ------ onError e", e.getMessage());

                    ErrorMsg errorMsg = new ErrorMsg();
                    errorMsg.setException(e);
                    EventBus.getDefault().post(errorMsg);
                }
            });
        }
    }

    /**
     * Logs, then checks and disconnects on a new thread, so the caller never blocks; while offline
     * that thread does nothing.
     */
    public void disConnect() {
        FileLogger.logError("rosEU", "disConnect");
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (isConnected()) {

                    ROSConnectHelper.getInstance().disconnect();

                }
            }
        }).start();
    }

    @Override
    public void startPolling() {


    }

    @Override
    public void stopPolling() {

    }
}
