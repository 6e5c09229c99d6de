/*
 * Declares map jobs: building (start, pause, restore, save, end), managing stored maps (save,
 * rename, delete, load, import, list) and two feeds with stop methods. Every method except
 * mapEditing and the two stop methods reports through a CallBack. The CallBack's type depends on
 * the job: MapOperationResult for build steps, manager sessions and import; MapManagerResult for
 * changes to stored maps; MapListResult for listings.
 */
package com.dorvidex.olros.data.provide;

import com.dorvidex.olros.callback.CallBack;
import com.dorvidex.olros.data.bean.Position;
import com.dorvidex.olros.data.bean.request.map.MapPointInfo;
import com.dorvidex.olros.data.provide.bean.ImageInfo;
import com.dorvidex.olros.data.provide.bean.MapListResult;
import com.dorvidex.olros.data.provide.bean.MapManagerResult;
import com.dorvidex.olros.data.provide.bean.MapOperationResult;
import java.util.List;

/** The SDK's MapOperation jobs; implemented by MapOperationServiceImpl. */
public interface MapOperationService {

    /**
     * Takes the edits but has no callback, so no outcome is reported to the caller.
     */
    void mapEditing(List<MapPointInfo> infos);

    void startBuildMap(CallBack<MapOperationResult> callback);

    void pauseBuildMap(CallBack<MapOperationResult> callback);

    void restoreBuildMap(CallBack<MapOperationResult> callback);

    void saveMap(String mapName, CallBack<MapOperationResult> callback);

    void endBuildMap(boolean isSaveMap, String mapName, CallBack<MapOperationResult> callback);

    void savePathMap(String mapName, CallBack<MapManagerResult> callback);

    void customMapOperation(int op, String newName, String name, CallBack<MapListResult> callback);

    void renameMap(String oldName, String newName, CallBack<MapManagerResult> callback);

    void deleteMap(String mapName, CallBack<MapManagerResult> callback);

    void saveMap_toRos(String oldName, String newName, CallBack<MapManagerResult> callback);

    void loadMap(String mapName, CallBack<MapManagerResult> callback);

    void finishMapOperation(CallBack<MapManagerResult> callback);

    void startManagerMap(CallBack<MapOperationResult> callback);

    void endManagerMap(CallBack<MapOperationResult> callback);

    void importMap(String mapName, CallBack<MapOperationResult> callback);

    void getMapListInfo(String commandInfo, CallBack<MapListResult> callback);

    /**
     * Delivers radar points as a list of Position. The feed is ended by stopGetRadarInfo, just as
     * stopGetMapInfo ends getMapInfo.
     */
    void getRadarInfo(int queryTime, CallBack<List<Position>> callback);

    void stopGetRadarInfo();

    /**
     * The map image arrives as ImageInfo, carrying the bitmap together with its size, origin and
     * resolution.
     */
    void getMapInfo(CallBack<ImageInfo> callback);

    void stopGetMapInfo();
}
