/*
 * Gives callers one shared entry point for map work: listing maps, building maps step by step,
 * managing, loading, renaming, deleting, importing and saving them, reading the map image and
 * radar data, and sending map edits. Each method forwards its arguments and CallBack unchanged to
 * a MapOperationServiceImpl created in the constructor. Several methods are renamed on the way
 * through, such as startMap to startBuildMap and saveMapChanges to savePathMap. The shared
 * instance comes from an enum holder, as in RobotFunctionHelper.
 */
package com.dorvidex.olros.helper;

import com.dorvidex.olros.callback.CallBack;
import com.dorvidex.olros.data.bean.Position;
import com.dorvidex.olros.data.bean.request.map.MapPointInfo;
import com.dorvidex.olros.data.provide.MapOperationService;
import com.dorvidex.olros.data.provide.bean.ImageInfo;
import com.dorvidex.olros.data.provide.bean.MapListResult;
import com.dorvidex.olros.data.provide.bean.MapManagerResult;
import com.dorvidex.olros.data.provide.bean.MapOperationResult;
import com.dorvidex.olros.data.provide.impl.MapOperationServiceImpl;

import java.util.List;

/**
 * <br/>操作地图接口调用的部分类
 */
public class RobotMapOperationHelper {

    /**
     * The static field is separate from the instance that getInstance returns.
     */
    public static RobotMapOperationHelper singleton;

    public MapOperationService mapOperationService;


    public enum  SingletonHolder{
        INSTANCE;

        /**
         * Created once, when the enum is first initialized on the first getInstance call.
         */
        public RobotMapOperationHelper helper = new RobotMapOperationHelper();
        public RobotMapOperationHelper getHelper(){
            return helper;
        }

    }

    public static RobotMapOperationHelper getInstance(){
        return SingletonHolder.INSTANCE.getHelper();
    }

    /**
     * Every helper made here gets its own service instance.
     */
    public RobotMapOperationHelper(){
        mapOperationService = new MapOperationServiceImpl();
    }

    public void getMapList(String type, CallBack<MapListResult> callback){
        // The type string goes on as the filter argument of getMapListInfo.
        mapOperationService.getMapListInfo(type, callback);
    }

    public void saveMap(String mapName, CallBack<MapOperationResult> callback){
        mapOperationService.saveMap(mapName, callback);
    }

    public void startMap(CallBack<MapOperationResult> callback){
        // startMap, pauseMap and restoreMap control map building, and each reports its outcome as
        // a MapOperationResult.
        mapOperationService.startBuildMap(callback);
    }

    public void pauseMap(CallBack<MapOperationResult> callback){
        mapOperationService.pauseBuildMap(callback);
    }

    public void restoreMap(CallBack<MapOperationResult> callback){
        mapOperationService.restoreBuildMap(callback);
    }

    /**
     * isSaveMap and name are passed on unchanged to endBuildMap.
     */
    public void endMap(boolean isSaveMap, String name, CallBack<MapOperationResult> callback){
        mapOperationService.endBuildMap(isSaveMap,name, callback);
    }

    public void loadMap(String mapName, CallBack<MapManagerResult> callback){
        // Loading, renaming and deleting report their results as MapManagerResult rather than
        // MapOperationResult.
        mapOperationService.loadMap(mapName, callback);
    }

    public void renameMap(String mapName, String newName, CallBack<MapManagerResult> callback){
        mapOperationService.renameMap(mapName, newName, callback);
    }

    public void deleteMap(String mapName, CallBack<MapManagerResult> callback){
        mapOperationService.deleteMap(mapName, callback);
    }

    public void startManagerMap(CallBack<MapOperationResult> callback){
        mapOperationService.startManagerMap(callback);
    }

    public void endManagerMap(CallBack<MapOperationResult> callback){
        mapOperationService.endManagerMap(callback);
    }

    public void finishMapOperation(CallBack<MapManagerResult> callback){
        mapOperationService.finishMapOperation(callback);
    }

    public void importMap(String mapPath, CallBack<MapOperationResult> callback){
        mapOperationService.importMap(mapPath, callback);
    }

    public void getMap(CallBack<ImageInfo> callback){
        // Forwards to getMapInfo; stopGetMap ends this request through stopGetMapInfo.
        mapOperationService.getMapInfo(callback);
    }

    public void stopGetMap(){
        mapOperationService.stopGetMapInfo();
    }

    public void saveMapChanges(String mapName, CallBack<MapManagerResult> callback){
        // Despite its name, this forwards to savePathMap.
        mapOperationService.savePathMap(mapName, callback);
    }

    public void saveMapChanges_PNG(String mapName, String mapChanges, CallBack<MapManagerResult> callback){
        // Sends the mapChanges string with the map name through saveMap_toRos.
        mapOperationService.saveMap_toRos(mapName, mapChanges, callback);
    }

    public void mapEditing(List<MapPointInfo> mapPoint){
        // Sends the edited points with no callback, so no result comes back to the caller.
        mapOperationService.mapEditing(mapPoint);
    }

    public void  getRadarInfo(int milli, CallBack<List<Position>> callback){
        // The interval and callback go to getRadarInfo, and stopGetRadarInfo ends the request.
        mapOperationService.getRadarInfo(milli, callback);
    }

    public void stopGetRadarInfo(){
        mapOperationService.stopGetRadarInfo();
    }
}
