/*
 * Backs robot functions other than navigation: topic publishes through a RobotFunctionDao, virtual
 * walls stored locally through WallDao, and FTP transfers of wall and map files on new threads.
 * Publishes use the bracket of register, 50 ms wait, publish, 50 ms wait, unregister. Charging
 * keeps one piece of state, isControlOpen, so the charge-control message is sent once per
 * start/stop cycle. Walls are converted between the public Wall bean and the TWall row in both
 * directions. Results of asynchronous requests come back through CallBack or ResultCallback.
 */
package com.dorvidex.olros.data.provide.impl;

import android.text.TextUtils;

import app.callback.ResultCallback;
import app.codec.FtpCodec;
import app.db.WallDao;

import com.dorvidex.olros.callback.CallBack;
import com.dorvidex.olros.data.bean.EulerAngle;
import com.dorvidex.olros.data.bean.Position;
import com.dorvidex.olros.data.bean.Server;
import com.dorvidex.olros.data.bean.request.function.WallRequest;
import com.dorvidex.olros.data.bean.response.func.LidarOperationResponse;
import com.dorvidex.olros.data.bean.response.func.SwitchAPModeResponse;
import com.dorvidex.olros.data.bean.response.robotinfo.RechargeStatus;
import com.dorvidex.olros.data.dao.RobotFunctionDao;
import com.dorvidex.olros.data.dao.impl.RobotFunctionDaoImpl;
import com.dorvidex.olros.data.provide.RobotFunctionService;
import com.dorvidex.olros.data.provide.bean.ChargeResult;
import com.dorvidex.olros.data.provide.bean.LidarOperationResult;
import com.dorvidex.olros.data.provide.bean.SwitchAPModeResult;
import com.dorvidex.olros.data.provide.bean.Wall;
import com.dorvidex.olros.db.bean.TWall;
import com.dorvidex.olros.helper.RosSDKInitHelper;
import com.dorvidex.olros.message.MessageHandler;
import com.dorvidex.olros.util.LogUtils;
import com.dorvidex.olros.util.QEUtils;

import java.util.ArrayList;
import java.util.List;

public class RobotFunctionServiceImpl implements RobotFunctionService {

    /**
     * Reads the context from RosSDKInitHelper when the service is constructed.
     */
    public WallDao wallDao = new WallDao(RosSDKInitHelper.getContext());
    public RobotFunctionDao robotFunctionDao = new RobotFunctionDaoImpl();


    /**
     * True once sendChargeMessage has run. stopRecharge resets it, so the next start sends the
     * message again.
     */
    public boolean isControlOpen = false;

    /**
     * 采集公用数据
     */
    @Override
    public void commonDataExtension(int type) {
        // Registers, publishes the type, then unregisters, with 50 ms pauses between. An interrupt
        // is only printed and the steps go on.
        robotFunctionDao.commonDataExtensionAdvertise();

        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        robotFunctionDao.commonDataExtension(type);
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        robotFunctionDao.commonDataExtensionUnadvertise();
    }

    @Override
    public void startRecharge() {
        //判斷是否打开充电控制的广播
        openChargeControlIfClosed();
        // controlCharge(0) is sent after the check above, so on a first start the charge-control
        // message goes out before it.
        robotFunctionDao.controlCharge(0);
    }

    @Override
    public void stopRecharge() {
        // Sends controlCharge(1), stops the charge advertisement and clears the flag, in that
        // order.
        robotFunctionDao.controlCharge(1);
        robotFunctionDao.stopChargeAdvertise();
        isControlOpen = false;
    }


    /**
     * 判断是否打开充电控制的广播
     */
    private void openChargeControlIfClosed() {
        if (!isControlOpen) {
            robotFunctionDao.sendChargeMessage();
            isControlOpen = true;
        }
    }

    @Override
    public void reportChargeSuccess() {
        // Sends the same controlCharge(1) as stopRecharge, but leaves the advertisement and
        // isControlOpen untouched.
        robotFunctionDao.controlCharge(1);
    }

    @Override
    public void getRechargeResult(int period, CallBack<ChargeResult> callBack) {

        // The period is floored at 100, e.g. 20 becomes 100. Messages are dropped when callBack is
        // null.
        if (period < 100) {
            period = 100;
        }

        robotFunctionDao.getRechargeResult(period, new MessageHandler<RechargeStatus>() {

            @Override
            public void onMessage(RechargeStatus rechargeStatus) {

                if (callBack != null) {
                    ChargeResult chargeResult = new ChargeResult(rechargeStatus.getMsg().getData());
                    callBack.call(chargeResult);
                }
            }
        });

    }

    @Override
    public void stopGetRechargeStatus() {
        robotFunctionDao.stopGetRechargeStatus();
    }

    /**
     * @param x    目标点x
     * @param y    目标点y
     * @param yaw  欧拉角：xy朝向角
     */
    @Override
    public void districtPoint(double x, double y, double yaw) {

        // Publishes the point, with its yaw converted to a quaternion, inside the
        // register/wait/publish/wait/unregister bracket. There is no sentinel yaw here.
        robotFunctionDao.beginAdvertiseDistrictPoint();

        try {
            Thread.sleep(50);//头阻
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        Position position = new Position();

        position.setX(x);
        position.setY(y);

        robotFunctionDao.publishDistrictPoint(position,QEUtils.eulerAngle2Quaternion(new EulerAngle(yaw)));

        try {
            Thread.sleep(50);//尾阻
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        robotFunctionDao.unadvertiseDistrictPoint();
    }

    @Override
    public void addWalls(List<Wall> list) {
        // Each Wall becomes a TWall stamped with the current time. The wall id is only logged, not
        // copied, and all rows go to the database in one insertAll call.
        List<TWall> tWalls = new ArrayList<>();

        for (Wall wall : list) {
            TWall tWall = new TWall();
            tWall.setStartX(wall.getStartX());
            tWall.setStartY(wall.getStartY());
            tWall.setEndX(wall.getEndX());
            tWall.setEndY(wall.getEndY());
            tWall.setWallAlias(wall.getAlisas());
            tWall.setCreateTime(System.currentTimeMillis());
            tWall.setMapId(wall.getMapId());
            tWall.setBak(wall.getBak());
            LogUtils.i("虚拟墙信息 ---->", "|MapId=" + wall.getMapId() +
                    "||bak=" + wall.getBak() + "||WallAlias==" + wall.getAlisas() + "||id=" + wall.getWallId());
            tWalls.add(tWall);
        }
        wallDao.insertAll(tWalls);
    }

    @Override
    public void deleteWallById(int id) {
        wallDao.deleteById(id);
    }

    @Override
    public void deleteAllWall() {
        wallDao.deleteAll();
    }

    @Override
    public List<Wall> getAllWall(String mapId) {
        //查询数据库虚拟墙列表
        List<TWall> tWalls = wallDao.queryByMapId(mapId);
        // Rows come back as Wall beans carrying id, coordinates, alias and creation time; map id
        // and bak are not set on them. An empty query gives an empty list.
        List<Wall> wallList = new ArrayList<>();

        for (TWall tWall : tWalls) {
            Wall wall = new Wall();
            wall.setWallId(tWall.getId());
            wall.setStartX(tWall.getStartX());
            wall.setStartY(tWall.getStartY());
            wall.setEndX(tWall.getEndX());
            wall.setEndY(tWall.getEndY());
            wall.setAlisas(tWall.getWallAlias());
            wall.setCreateTime(tWall.getCreateTime());
            wallList.add(wall);
        }
        return wallList;
    }

    @Override
    public Wall getWallById(int id) {
        //查询数据库虚拟墙列表
        TWall tWall = wallDao.queryById(id);
        // Returns null when no row has this id.
        if (tWall == null) {
            return null;
        }
        Wall wall = new Wall();
        wall.setWallId(tWall.getId());
        wall.setStartX(tWall.getStartX());
        wall.setStartY(tWall.getStartY());
        wall.setEndX(tWall.getEndX());
        wall.setEndY(tWall.getEndY());
        wall.setAlisas(tWall.getWallAlias());
        wall.setCreateTime(tWall.getCreateTime());
        return wall;
    }

    @Override
    public void applyWall(String mapId, List<Wall> list) {

        //topic广播注册
        robotFunctionDao.beginSettingWall();
        try {
            Thread.sleep(50);//头阻
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        List<WallRequest.WallsBean> wallsBeans = new ArrayList<>();
        // A null or empty list still leads to applyWall being called, with an empty wall list.
        if (list != null && list.size() > 0) {
            for (Wall wall : list) {
                WallRequest.WallsBean wallsBean = new WallRequest.WallsBean();
                wallsBean.setStart_x(wall.getStartX());
                wallsBean.setStart_y(wall.getStartY());
                wallsBean.setEnd_x(wall.getEndX());
                wallsBean.setEnd_y(wall.getEndY());
                wallsBean.setWall_id(wall.getWallId());
                wallsBeans.add(wallsBean);
            }
        }
        robotFunctionDao.applyWall(mapId,wallsBeans);

        try {
            Thread.sleep(50);//尾阻
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        //注销
        robotFunctionDao.endSettingWall();
    }

   // 虚拟墙下发相关接口
    @Override
    public void applyWall(String mapId, final String mapPath, final Server.Options options, final ResultCallback callback) {

        // Argument checks run on the calling thread and report error 400 right away. The upload
        // then runs on a new thread, so onSuccess or onError 900 arrive on that thread.
        if (TextUtils.isEmpty(mapId) || TextUtils.isEmpty(mapPath) || options == null) {

            callback.onError(400, "参数不正确");
            return;
        }

        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    FtpCodec.upload(options.ftpHost, options.ftpPort, options.ftpUserName, options.ftpPassword, mapPath, mapId);
                    callback.onSuccess("success");
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError(900, "处理数据失败");
                }
            }
        }).start();

    }


    /**
     * 地图相关接口
     */
    @Override
    public void downloadMap(final String remoteFilePath, final String localFilePath, final Server.Options options, final ResultCallback<String> callback) {

        // Same split as the upload: 400 on the caller's thread, then a new thread downloads.
        // Success passes localFilePath back, and failure reports 900 with the exception message.
        if (TextUtils.isEmpty(remoteFilePath) || TextUtils.isEmpty(localFilePath) || options == null) {
            callback.onError(400, "参数不正确");
            return;
        }

        new Thread(new Runnable() {

            @Override
            public void run() {

                try {
                    FtpCodec.download(options.ftpHost, options.ftpPort, options.ftpUserName, options.ftpPassword, remoteFilePath, localFilePath);

                    if (callback != null) {
                        callback.onSuccess(localFilePath);
                    }

                } catch (Exception e) {

                    e.printStackTrace();

                    if (callback != null) {
                        callback.onError(900, e.getMessage());
                    }
                }
            }
        }).start();
    }

    /**
     * 激光雷达休眠和唤醒
     */
    @Override
    public void activateLidar(final CallBack<LidarOperationResult> callBack)
    {
        // Activate and shutdown share controlLidarActivation, passing true and false respectively.
        controlLidarActivation(true,callBack);
    }

    @Override
    public void shutdownLidar(final CallBack<LidarOperationResult> callBack) {
        controlLidarActivation(false,callBack);
    }

    private void controlLidarActivation(final boolean activate,final CallBack<LidarOperationResult> callBack)
    {
        robotFunctionDao.controlLidarActivation(activate, new MessageHandler<LidarOperationResponse>() {
            @Override
            public void onMessage(LidarOperationResponse message) {
                // The result takes the success flag and message from the response's values.
                LidarOperationResult result = new LidarOperationResult(message.getValues().getSuccess(),message.getValues().getMessage());
                callBack.call(result);
            }
        });
    }



        /**
         * 2.4G和5G切换
         */

        // 把AP设备切换为5G
        @Override
        public void switchAPModeTo5G(CallBack<SwitchAPModeResult> callBack) {

            // 5G passes true and 2.4G passes false to switchAPMode. Its reply is mapped to success
            // and message in the same way as the lidar calls.
            switchAPMode(true, callBack);
        }

        // 把AP设备切换为2.4G
        @Override
        public void switchAPModeTo2_4G(CallBack<SwitchAPModeResult> callBack) {

            switchAPMode(false, callBack);
        }

        private void switchAPMode(boolean switch5G, final CallBack<SwitchAPModeResult> callBack) {
            robotFunctionDao.switchAPMode(switch5G, new MessageHandler<SwitchAPModeResponse>() {
                @Override
                public void onMessage(SwitchAPModeResponse message) {

                    SwitchAPModeResult result = new SwitchAPModeResult(message.getValues().getSuccess(), message.getValues().getMessage());
                    callBack.call(result);
                }
            });
        }

}
