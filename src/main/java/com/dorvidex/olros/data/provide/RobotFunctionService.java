/*
 * Declares robot functions: common-data codes, recharge control with a status feed, the home pose,
 * virtual walls kept per map id, map download, lidar on/off and access-point band switching. The
 * wall lookups return a Wall or a list directly. The service-style calls report through CallBack.
 * The server-based applyWall and downloadMap instead take Server.Options and report through a
 * ResultCallback.
 */
package com.dorvidex.olros.data.provide;

import app.callback.ResultCallback;
import com.dorvidex.olros.callback.CallBack;
import com.dorvidex.olros.data.bean.Server;
import com.dorvidex.olros.data.provide.bean.ChargeResult;
import com.dorvidex.olros.data.provide.bean.LidarOperationResult;
import com.dorvidex.olros.data.provide.bean.SwitchAPModeResult;
import com.dorvidex.olros.data.provide.bean.Wall;
import java.util.List;

/** The SDK's RobotFunction jobs; implemented by RobotFunctionServiceImpl. */
public interface RobotFunctionService {

    void commonDataExtension(int type);

    void startRecharge();

    void stopRecharge();

    void reportChargeSuccess();

    void getRechargeResult(int period, CallBack<ChargeResult> callBack);

    void stopGetRechargeStatus();

    void districtPoint(double x, double y, double yaw);

    void addWalls(List<Wall> list);

    void deleteWallById(int id);

    void deleteAllWall();

    /**
     * getAllWall filters by map id, while getWallById and deleteWallById use the numeric wall id.
     */
    List<Wall> getAllWall(String mapId);

    Wall getWallById(int id);

    void applyWall(String mapId, List<Wall> list);

    void applyWall(String mapId, String mapPath, Server.Options options, ResultCallback callback);

    void downloadMap(String remoteFilePath, String localFilePath, Server.Options options, ResultCallback<String> callback);

    void activateLidar(CallBack<LidarOperationResult> callBack);

    void shutdownLidar(CallBack<LidarOperationResult> callBack);

    void switchAPModeTo5G(CallBack<SwitchAPModeResult> callBack);

    void switchAPModeTo2_4G(CallBack<SwitchAPModeResult> callBack);
}
