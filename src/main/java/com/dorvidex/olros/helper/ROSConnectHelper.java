/*
 * Manages a pair of websocket clients to a rosbridge endpoint: a receive client on the given port
 * and a send client on port+1. connect opens the receive link on a new thread, and once it reports
 * a connection, receiveListener opens the send link on another thread while holding the helper's
 * lock. A drop or error on either link closes the other, and the caller's listener hears only
 * about receive-link events. The single instance needs RosSDKInitHelper's context to be set, and
 * connection state is judged by the receive client alone.
 */
package com.dorvidex.olros.helper;

import androidx.core.util.Preconditions;

import android.annotation.SuppressLint;

import app.exception.WallException;
import app.ros.RosBridgeClient;

import com.dorvidex.olros.util.LogUtils;
import com.dorvidex.olros.websocket.ROSClient;

/**
 * Description: 连接辅助类，可配对RosBridge使用。
 */

public class ROSConnectHelper {

    /**
     * Log tag shared by the status and connection log lines.
     */
    public final static String tag = "ConnError";


    /**
     * Built on first getInstance by double-checked locking; volatile keeps other threads from
     * seeing a half-built helper.
     */
    public static volatile ROSConnectHelper singleton;

    /**
     * Receive link on the given port; its status defines whether the helper counts as connected.
     */
    public ROSClient receiveClient;
    /**
     * Send link on port+1, opened only after the receive link connects.
     */
    public ROSClient sendClient;

    /**
     * Caller's listener, told about connect, disconnect and error events of the receive link only.
     */
    public ROSClient.ConnectionStatusListener mListener;

    @SuppressLint("RestrictedApi")
    public static ROSConnectHelper getInstance() {
        Preconditions.checkNotNull(RosSDKInitHelper.getContext());
        if (RosSDKInitHelper.getContext() != null) {
            if (singleton == null) {
                synchronized (ROSConnectHelper.class) {
                    if (singleton == null) {
                        singleton = new ROSConnectHelper();
                    }
                }
            }
            return singleton;
        } else {
            try {
                throw new WallException("ROS SDK未初始化");
            } catch (WallException e) {
                e.printStackTrace();
            }
            return null;
        }
    }


    /**
     * 获取连接状态
     */
    public static boolean isConnected() {
        // Returns true only when the singleton and its receive client exist and the client status
        // is 1; every other path logs which piece was missing and returns false.
        boolean connected = false;
        if (singleton != null) {
            if (singleton.receiveClient != null) {
                if (singleton.receiveClient.getStatus()==1) {

                    connected = true;
                    LogUtils.d(tag, " RosConnectHelper.java  网络连接正常  isConnected()   ===  " + connected);

                } else {
                    LogUtils.d(tag, "RosConnectHelper.java网络连接异常11   isConnected()   ===  " + connected + "||" + singleton.receiveClient.getStatus());

                }
            } else {
                LogUtils.d(tag, "RosConnectHelper.java网络连接异常22  singleton.receiveClient == null  isConnected()   ===  " + connected);
            }

        } else {
            LogUtils.d(tag, "RosConnectHelper.java网络连接异常33 singleton == null  isConnected()   ===  " + connected);
        }
        return connected;
    }

    /**
     * When the send link drops or fails, it brings the receive link down too, so the helper never
     * stays half-connected through a live receive link.
     */
    public ROSClient.ConnectionStatusListener sendListener = new ROSClient.ConnectionStatusListener() {
        @Override
        public void onDisconnect(boolean normal, String reason, int code) {
            // Status 0 is treated as already disconnected, so disconnect is not called again on a
            // closed client.
            if(receiveClient != null && receiveClient.getStatus() != 0){
                receiveClient.disconnect();
            }
        }

        @Override
        public void onError(Exception ex) {

            if(receiveClient != null && receiveClient.getStatus() != 0){
                receiveClient.disconnect();
            }

        }

        @Override
        public void onConnect() {

        }

        @Override
        public void onAleadyConnect() {

        }
    };

    /**
     * 连接动作(重新连接)
     */
    public void connect(String address, int port, ROSClient.ConnectionStatusListener listener) {


        // When already connected, the new listener is not stored; it only gets onAleadyConnect.
        if (!isConnected()) {
            mListener = listener;
            final String url = "ws://" + address + ":" + port;

            // Existing clients are kept and pointed at the new URL, so listeners attached to them
            // survive a reconnect.
            if (receiveClient == null) {
                receiveClient = new RosBridgeClient(url);
            } else {
                receiveClient.setUrl(url);
            }

            String urlSend = "ws://" + address + ":" + (port+1);
            if (sendClient == null) {
                sendClient = new RosBridgeClient(urlSend);
            } else {
                sendClient.setUrl(urlSend);
            }
            // Only the receive link connects here, off the caller's thread; the send link follows
            // from receiveListener.onConnect.
            new Thread(()->{
                receiveClient.connect(receiveListener);
            }).start();
        } else if (listener != null) {
            listener.onAleadyConnect();
        }
    }

    public ROSClient.ConnectionStatusListener receiveListener = new ROSClient.ConnectionStatusListener() {
        @Override
        public void onConnect() {
            new Thread(new Runnable() {
                @Override
                public void run() {

                    // 接收端连上后再连接发送端, under disconnect's lock: a disconnect waits for
                    // this connect, and once it has closed the receive link no send link opens.
                    synchronized (ROSConnectHelper.this) {
                        if (sendClient != null && receiveClient.getStatus() > 0) {
                            sendClient.connect(sendListener);
                        }
                    }
                }
            }).start();
            // The caller is told about the connection right away, possibly before the send link
            // thread has run, so the send client may not be connected yet.
            if (mListener != null) {
                mListener.onConnect();
            }

        }

        @Override
        public void onAleadyConnect() {

        }

        @Override
        public void onDisconnect(boolean normal, String reason, int code) {

            // The caller hears about the drop first, and then the send link is closed if its
            // status is not 0.
            if (mListener != null) {
                mListener.onDisconnect(normal, reason, code);
            }
            if(sendClient != null && sendClient.getStatus() != 0){
                sendClient.disconnect();
            }
        }

        @Override
        public void onError(Exception ex) {
            if (mListener != null) {
                mListener.onError(ex);
            }
            // Unlike onDisconnect, an error closes the send client without checking its status
            // first.
            if(sendClient != null){
                sendClient.disconnect();
            }
        }
    };



    /**
     * Synchronized on the helper, the same lock the send-connect thread holds, so a disconnect
     * cannot interleave with opening the send link.
     */
    public synchronized void disconnect() {

        if (receiveClient != null) {
            receiveClient.disconnect();
        }
        if (sendClient != null) {
            sendClient.disconnect();
        }
    }

    /**
     * Returns 0 when there is no receive client, and otherwise the receive client's status; the
     * send client is not consulted.
     */
    public int getConnectStatus() {
        int status;
        if (singleton.receiveClient == null) {
            status=0;
        } else {
            status=receiveClient.getStatus();
        }

        LogUtils.d(tag, "  getConnectStatus() 1111111111==== " + status);
        return status;
    }

    /**
     * 获取rosClient实体
     */
    @SuppressLint("RestrictedApi")
    public ROSClient getRosClient() {
        // Both getters pass the client through Preconditions.checkNotNull and return what it gives back.
        return Preconditions.checkNotNull(receiveClient);
    }

    @SuppressLint("RestrictedApi")
    public ROSClient getSendClient() {
        return Preconditions.checkNotNull(sendClient);
    }

    /**
     * Sets the listener on the receive client as well; connect creates only RosBridgeClient
     * instances, so the cast holds for clients made there.
     */
    public void setListener(ROSClient.ConnectionStatusListener listener) {
        mListener = listener;
        if (receiveClient != null) {
            ((RosBridgeClient) receiveClient).setListener(listener);
        }
    }

    public void connect(String ip, int port) {
        // Reconnects with the listener stored by an earlier connect or setListener, which may be
        // null.
        connect(ip, port, mListener);
    }

}
