/*
 * Declares the robot function jobs. Common data, district point and virtual wall publishing are
 * each bracketed by an advertise call and an unadvertise call. It also covers charge control, a
 * recharge status subscription with its stop, and service calls for lidar activation and the
 * access point band, whose replies reach typed handlers.
 */
package com.dorvidex.olros.data.dao;

import com.dorvidex.olros.data.bean.Orientation;
import com.dorvidex.olros.data.bean.Position;
import com.dorvidex.olros.data.bean.request.function.WallRequest;
import com.dorvidex.olros.data.bean.response.func.LidarOperationResponse;
import com.dorvidex.olros.data.bean.response.func.SwitchAPModeResponse;
import com.dorvidex.olros.data.bean.response.robotinfo.RechargeStatus;
import com.dorvidex.olros.message.MessageHandler;

import java.util.List;

/** Builds the rosbridge requests of the RobotFunction jobs and sends them. */
public interface RobotFunctionDao {

    void commonDataExtensionAdvertise();

    void commonDataExtension(int type);

    void commonDataExtensionUnadvertise();

    void controlCharge(int cmd);

    void sendChargeMessage();

    void stopChargeAdvertise();

    void getRechargeResult(int period, MessageHandler<RechargeStatus> handler);

    void stopGetRechargeStatus();

    void beginAdvertiseDistrictPoint();

    void publishDistrictPoint(Position position, Orientation orientation);

    void unadvertiseDistrictPoint();

    void beginSettingWall();

    /**
     * Walls go out together with the id of the map they belong to, in WallRequest's wire form.
     */
    void applyWall(String mapId, List<WallRequest.WallsBean> walls);

    void endSettingWall();

    void controlLidarActivation(boolean activate, MessageHandler<LidarOperationResponse> handler);

    void switchAPMode(boolean switch5G, MessageHandler<SwitchAPModeResponse> handler);
}
