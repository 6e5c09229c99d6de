/*
 * Gives callers one shared entry point for robot function calls such as recharging, lidar power,
 * virtual walls and switching AP mode. Each method forwards to a RobotFunctionService created in
 * the constructor, and callback-based calls pass the caller's CallBack through unchanged. The
 * shared instance comes from an enum holder.
 */
package com.dorvidex.olros.helper;

import android.graphics.PointF;

import com.dorvidex.olros.callback.CallBack;
import com.dorvidex.olros.data.provide.RobotFunctionService;
import com.dorvidex.olros.data.provide.bean.ChargeResult;
import com.dorvidex.olros.data.provide.bean.LidarOperationResult;
import com.dorvidex.olros.data.provide.bean.SwitchAPModeResult;
import com.dorvidex.olros.data.provide.bean.Wall;
import com.dorvidex.olros.data.provide.impl.RobotFunctionServiceImpl;
import com.dorvidex.olros.util.UtilTestLog;

import java.util.ArrayList;
import java.util.List;

public class RobotFunctionHelper {

    public static RobotFunctionHelper singleton;

    public RobotFunctionService robotFunctionService;

    /**
     * The enum constant builds its helper when the enum is first initialized, on the first
     * getInstance call, and the JVM runs that initialization once and thread-safely.
     */
    public enum  SingletonHolder{
        INSTANCE;

        public RobotFunctionHelper helper = new RobotFunctionHelper();
        public RobotFunctionHelper getHelper(){
            return helper;
        }

    }

    public static RobotFunctionHelper getInstance(){
        return SingletonHolder.INSTANCE.getHelper();
    }

    /**
     * The constructor is public, so extra instances can exist, each with its own service.
     */
    public RobotFunctionHelper(){
        robotFunctionService = new RobotFunctionServiceImpl();
    }



    public void commomDataExtension(int id){
        robotFunctionService.commonDataExtension(id);
    }

    /**
     * x, y and yaw go to districtPoint in the same order.
     */
    public void setRechargeDistrict(double x, double y, double yaw){
        robotFunctionService.districtPoint(x, y, yaw);
    }

    public void startRecharge(){
        robotFunctionService.startRecharge();
    }

    public void reportChargeSuccess(){
        robotFunctionService.reportChargeSuccess();
    }

    public void getRechargeResult(int milli, CallBack<ChargeResult> callback){
        // Logs the requested interval before forwarding the request.
        UtilTestLog.getInstance().showLog(milli + " 获取充电状态接口  1111111》》>>>", "getRechargeResult");
        robotFunctionService.getRechargeResult(milli, callback);
    }

    public void stopGetRechargeStatus(){
        robotFunctionService.stopGetRechargeStatus();
    }

    public void cancelRecharge(){
        // Cancelling maps to the service's stopRecharge.
        robotFunctionService.stopRecharge();
    }

    public void shutdownLidar(CallBack<LidarOperationResult> callback){
        robotFunctionService.shutdownLidar(callback);
    }

    public void activateLidar(CallBack<LidarOperationResult> callback){
        robotFunctionService.activateLidar(callback);
    }

    public void addWalls(List<Wall> walls){
        robotFunctionService.addWalls(walls);
    }

    /**
     * Builds one Wall from the two points and the alias, then sends it as a one-element list
     * through the same addWalls path.
     */
    public void addWall(PointF start, PointF end, String wallAlias){
        List<Wall> walls = new ArrayList<>();
        Wall wall = new Wall();
        wall.setStartX(start.x);
        wall.setStartY(start.y);
        wall.setEndX(end.x);
        wall.setEndY(end.y);
        wall.setAlisas(wallAlias);
        walls.add(wall);
        robotFunctionService.addWalls(walls);
    }

    public void addWall(Wall wall){
        // Wraps the given wall in a one-element list for addWalls.
        List<Wall> walls = new ArrayList<>();
        walls.add(wall);
        robotFunctionService.addWalls(walls);
    }

    public List<Wall> getAllWall(String mapName){
        return robotFunctionService.getAllWall(mapName);
    }

    public Wall getWallById(int wallId){
        return robotFunctionService.getWallById(wallId);
    }

    public void deleteWallById(int wallId){
        robotFunctionService.deleteWallById(wallId);
    }

    public void deleteAllWall(){
        robotFunctionService.deleteAllWall();
    }

    public void applyWall(String mapName, List<Wall> walls){
        // mapName and walls go on unchanged to the service's applyWall.
        robotFunctionService.applyWall(mapName, walls);
    }

    public void switchAPModeTo2_4G(CallBack<SwitchAPModeResult> callBack){
        robotFunctionService.switchAPModeTo2_4G(callBack);
    }


    public void switchAPModeTo5G(CallBack<SwitchAPModeResult> callBack){
        robotFunctionService.switchAPModeTo5G(callBack);
    }



}
