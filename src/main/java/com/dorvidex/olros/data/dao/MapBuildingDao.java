/*
 * Declares the map jobs. Painting runs as an advertise, publish, unadvertise sequence:
 * mapPaintAdvertise comes before any mapPaintFunction and mapPaintUnadvertise after. Building,
 * saving, importing and managing maps are service calls whose replies go to typed handlers. Radar
 * points and the map itself stream by subscription until the matching stop call.
 */
package com.dorvidex.olros.data.dao;

import com.dorvidex.olros.data.bean.request.map.MapPointInfo;
import com.dorvidex.olros.data.bean.response.map.MapBuildingBaseResponse;
import com.dorvidex.olros.data.bean.response.map.MapDoManagerResponse;
import com.dorvidex.olros.data.bean.response.map.MapManagerResponse;
import com.dorvidex.olros.data.bean.response.map.MapOperationBaseResponse;
import com.dorvidex.olros.data.bean.response.map.MapResponse;
import com.dorvidex.olros.data.bean.response.map.RadarInfoPoint;
import com.dorvidex.olros.message.MessageHandler;

import java.util.List;

/** Builds the rosbridge requests of the MapBuilding jobs and sends them. */
public interface MapBuildingDao {

    void mapPaintAdvertise();

    void mapPaintFunction(List<MapPointInfo> infos);

    void mapPaintUnadvertise();

    void startBuildMap(MessageHandler<MapBuildingBaseResponse> handler);

    void pauseBuildMap(MessageHandler<MapBuildingBaseResponse> handler);

    void restoreBuildMap(MessageHandler<MapBuildingBaseResponse> handler);

    void endBuildMap(MessageHandler<MapBuildingBaseResponse> handler);

    void saveMap(String mapName, MessageHandler<MapBuildingBaseResponse> handler);

    void startManagerMap(MessageHandler<MapDoManagerResponse> handler);

    void endManagerMap(MessageHandler<MapDoManagerResponse> handler);

    void importMap(String mapPath, MessageHandler<MapOperationBaseResponse> handler);

    /**
     * op selects the manager action; the implementation lists the codes, sends newName as the
     * argument and oldName as the map name.
     */
    void mapOperation(String newName, String oldName, int op, MessageHandler<MapManagerResponse> handler);

    /**
     * In the implementation, milli becomes the subscription throttle rate.
     */
    void getRadarInfoPoint(int milli, MessageHandler<RadarInfoPoint> handler);

    void stopGetRadarInfo();

    void getMapInfo(MessageHandler<MapResponse> handler);

    void stopGetMapInfo();
}
