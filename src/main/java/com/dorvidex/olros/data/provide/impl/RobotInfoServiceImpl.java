/*
 * Turns robot-info messages into result beans for callers. Each get method builds a MessageHandler
 * that converts the raw message into a result bean and hands it to the caller's CallBack, then
 * registers that handler and the interval with robotInfoDao. Each stop method just forwards to the
 * matching DAO stop call. The pose, sensor, location-quality and status requests raise intervals
 * below 100 to 100, while the lidar request passes its interval on unchanged. Only the
 * location-quality and status handlers skip the callback when it is null.
 */
package com.dorvidex.olros.data.provide.impl;

import com.dorvidex.olros.callback.CallBack;
import com.dorvidex.olros.data.bean.response.robotinfo.LidarScanAreaResponse;
import com.dorvidex.olros.data.bean.response.robotinfo.LocationQuality;
import com.dorvidex.olros.data.bean.response.robotinfo.RobotCurrentStatus;
import com.dorvidex.olros.data.bean.response.robotinfo.RobotPose;
import com.dorvidex.olros.data.bean.response.robotinfo.RobotSensor;
import com.dorvidex.olros.data.dao.RobotInfoDao;
import com.dorvidex.olros.data.dao.impl.RobotInfoDaoImpl;
import com.dorvidex.olros.data.provide.RobotInfoService;
import com.dorvidex.olros.data.provide.bean.LidarScanAreaResult;
import com.dorvidex.olros.data.provide.bean.RobotPoseResult;
import com.dorvidex.olros.data.provide.bean.RobotSensorResult;
import com.dorvidex.olros.data.provide.bean.RobotStatus;
import com.dorvidex.olros.message.MessageHandler;
import com.dorvidex.olros.util.QEUtils;

/**
 * <br/>操作机器人位置、机器人本身的部分属性接口
 */
public class RobotInfoServiceImpl implements RobotInfoService {

    /**
     * Created in the constructor and shared by every method, so all subscriptions and stops go
     * through one DAO instance; it is public and can be replaced after construction.
     */
    public RobotInfoDao robotInfoDao;

    public RobotInfoServiceImpl(){
        robotInfoDao = new RobotInfoDaoImpl();
    }

    @Override
    public void getLidarScanAreaResult(final int milli, final CallBack<LidarScanAreaResult> callback) {
        // The handler takes the data from the message body and wraps it in a LidarScanAreaResult
        // for the caller.
        MessageHandler<LidarScanAreaResponse> responseHandler = new MessageHandler<LidarScanAreaResponse>(){
            @Override
            public void onMessage(LidarScanAreaResponse lidarScanAreaResponse) {
                LidarScanAreaResult areaResult = new LidarScanAreaResult(lidarScanAreaResponse.getMsg().getData());
                callback.call(areaResult);
            }
        };
        // milli reaches the DAO as given, with no lower bound applied.
        robotInfoDao.getLidarScanAreaResult(milli, responseHandler);
    }

    @Override
    public void getLocationQuality(int milli, final CallBack<Integer> callback) {
        // Raises short intervals to a floor of 100: for example, 20 becomes 100, while 250 stays
        // 250.
        if (milli<100){
            milli = 100;
        }
        MessageHandler<LocationQuality> messageHandler = new MessageHandler<LocationQuality>() {
            @Override
            public void onMessage(LocationQuality locationQuality) {
                // With a null callback, each incoming quality value is received and dropped.
                if (callback != null) {
                    callback.call(locationQuality.getMsg().getData());
                }

            }
        };
        robotInfoDao.getLocationQuality(milli, messageHandler);
    }

    @Override
    public void getRobotCurrentStatus(int milli, final CallBack<RobotStatus> callback) {
        if (milli<100){
            milli = 100;
        }
        MessageHandler<RobotCurrentStatus> statusHandler = new MessageHandler<RobotCurrentStatus>() {
            @Override
            public void onMessage(RobotCurrentStatus robotCurrentStatus) {
                if(callback != null) {
                    // Every status delivered through this handler carries true as its first
                    // constructor argument, along with the message data.
                    RobotStatus status = new RobotStatus(true, robotCurrentStatus.getMsg().getData());
                    callback.call(status);
                }
            }
        };
        robotInfoDao.getCurrentStatus(milli, statusHandler);
    }

    @Override
    public void getRobotPose(int milli, final CallBack<RobotPoseResult> callback) {
        if (milli<100){
            milli = 100;
        }
        MessageHandler<RobotPose> robotPoseHandler = new MessageHandler<RobotPose>() {
            @Override
            public void onMessage(RobotPose robotPose) {
                RobotPoseResult poseResult = new RobotPoseResult();
                poseResult.setPosition(robotPose.getMsg().getPosition());
                // The pose arrives with a quaternion orientation, and QEUtils converts it to Euler
                // angles before it reaches the caller; the position is copied as it is.
                poseResult.setEulerAngle(QEUtils.quaternion2EulerAngle(robotPose.getMsg().getOrientation()));
                callback.call(poseResult);
            }
        };
        robotInfoDao.getRobotPose(milli, robotPoseHandler);
    }

    @Override
    public void getRobotSensor(int milli, final CallBack<RobotSensorResult> callback) {
        if (milli<100){
            milli = 100;
        }
        MessageHandler<RobotSensor> sensorHandler = new MessageHandler<RobotSensor>() {
            @Override
            public void onMessage(RobotSensor robotSensor) {
                RobotSensorResult sensorResult =new RobotSensorResult();
                sensorResult.setLeftEncoder(robotSensor.getMsg().getLeft_encoder());
                sensorResult.setRightEncoder(robotSensor.getMsg().getRight_encoder());
                // Appends the digital input to the message's own analog-input list, so the list
                // handed over next ends with the digital input after the analog values; this
                // changes the message's list in place.
                robotSensor.getMsg().getAnalog_input().add(robotSensor.getMsg().getDigital_input());
                sensorResult.setAnalogInputs(robotSensor.getMsg().getAnalog_input());
                sensorResult.setBattery(robotSensor.getMsg().getBattery());
                sensorResult.setBumper(robotSensor.getMsg().getBumper());
                sensorResult.setCharger(robotSensor.getMsg().getCharger());

                // The message's buttons value is stored as the scram button.
                sensorResult.setScramButton(robotSensor.getMsg().getButtons());

                callback.call(sensorResult);
            }
        };
        robotInfoDao.getRobotSensor(milli, sensorHandler);
    }

    @Override
    public void stopGetLidarScanAreaResult() {
        // The stop methods take no callback; each ends the matching DAO request.
        robotInfoDao.stopGetLidarScanAreaResult();
    }

    @Override
    public void stopGetRobotPose() {
        robotInfoDao.stopGetRobotPose();
    }

    @Override
    public void stopGetRobotSensor() {
        robotInfoDao.stopGetRobotSensor();
    }

    @Override
    public void stopLocationQuality() {
        robotInfoDao.stopLocationQuality();
    }

    @Override
    public void stopRobotStatus() {
        robotInfoDao.stopRobotStatus();
    }

}
