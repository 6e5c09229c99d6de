/*
 * Drives map-management operations on the robot through RobotMapOperationHelper and turns each
 * asynchronous result into an EventBus message for subscribers. Loading, renaming, deleting,
 * listing and saving changes reuse message objects cached in fields, so a subscriber that keeps
 * one sees it overwritten by the next result of that kind; starting, saving, ending a mapping
 * session and importing build a fresh message per result. A null result from the helper posts
 * nothing. mapStarted follows the mapping session, and after a successful start or any non-null
 * import result MapFetchTask is restarted if it was running. pauseMap and restoreMap report to a
 * caller-supplied handler instead of the bus.
 */
package app.robot.navigation;

import android.util.Log;

import app.core.TimeUtils;
import app.callback.ResultHandler;
import app.data.FileLogger;
import app.data.TaskRunner;
import app.robot.RobotConstants;

import robot.msg.ArrayListMsg;
import robot.msg.BitmapResultMsg;
import robot.msg.BitmapStatus;
import robot.msg.GridMsg;
import robot.msg.ImageResult;
import robot.msg.ListHolderMsg;
import robot.msg.NavMsg;
import robot.msg.NestedMsg;
import robot.msg.PositionMsg;
import robot.msg.StatusMsg;
import robot.msg.TimedNestedMsg;
import robot.msg.TimerMsg;
import robot.result.Result;

import com.dorvidex.olros.callback.CallBack;
import com.dorvidex.olros.data.bean.request.map.MapPointInfo;
import com.dorvidex.olros.data.provide.bean.MapListResult;
import com.dorvidex.olros.data.provide.bean.MapManagerResult;
import com.dorvidex.olros.data.provide.bean.MapOperationResult;
import com.dorvidex.olros.helper.ROSConnectHelper;
import com.dorvidex.olros.helper.RobotMapOperationHelper;
import com.dorvidex.olros.util.UtilTestLog;
import com.sellanor.euler.App;

import java.util.List;

public class MapManager extends StateHolder {

    /**
     * Set to true by a successful startMap and to false by an endMap whose result is done;
     * setMapStarted can also change it directly.
     */
    public boolean mapStarted;

    public static MapManager instance;

    public StatusMsg loadResult;

    /**
     * Each of these fields caches one message object per kind of operation and is created on first
     * use; later callbacks overwrite its fields and post the same instance again.
     */
    public NavMsg deleteResult;
    public PositionMsg renameResult;
    public GridMsg saveChangesResult;
    public TimerMsg mapListMsg;
    public ListHolderMsg completeMsg;
    public ArrayListMsg stopMsg;

    public static MapManager getInstance() {
        if (instance == null) {
            synchronized (MapManager.class) {
                if (instance == null) {
                    instance = new MapManager();
                }
            }
        }
        return instance;
    }

    /**
     * pointID is not sent to the helper; it is stored in the result's timeout field so subscribers
     * get the caller's id back, for example loadMap(id, 7) posts a StatusMsg with timeout 7. The
     * description becomes the text, the code the level and isSuccess the ready flag.
     */
    public void loadMap(String mapId, int pointID) {
        RobotMapOperationHelper.getInstance().loadMap(mapId, new CallBack<MapManagerResult>() {
            @Override
            public void call(MapManagerResult mapManagerResult) {
                if (mapManagerResult != null) {
                    if (loadResult == null) {
                        loadResult = new StatusMsg();
                    }
                    loadResult.setTimeout(pointID);
                    loadResult.setText(mapManagerResult.getDescription());
                    loadResult.setLevel(mapManagerResult.getCode());
                    loadResult.setReady(mapManagerResult.isSuccess());

                    UtilTestLog.getInstance().showLogDebug(App.TAG, "loadMap() call（）          ========   地图加载成功11111 接口回调 this.getDescription=" +
                            mapManagerResult.getDescription() + "||getCode=" + mapManagerResult.getCode());
                    org.greenrobot.eventbus.EventBus.getDefault().post(loadResult);
                }
            }
        });
    }

    /**
     * The helper's description and code are stored in the label and X fields of the reused
     * PositionMsg; no connection check is made before the request.
     */
    public void renameMap(String srcMapName, String destMapName) {
        RobotMapOperationHelper.getInstance().renameMap(srcMapName, destMapName, new CallBack<MapManagerResult>() {
            @Override
            public void call(MapManagerResult mapManagerResult) {
                if (mapManagerResult != null) {
                    if (renameResult == null) {
                        renameResult = new PositionMsg();
                    }
                    renameResult.setLabel(mapManagerResult.getDescription());
                    renameResult.setX(mapManagerResult.getCode());

                    org.greenrobot.eventbus.EventBus.getDefault().post(renameResult);
                }
            }
        });
    }

    /**
     * While disconnected a new BitmapStatus with success false and ERR_NOT_CONNECTED is posted,
     * but results arrive as the shared GridMsg, so subscribers need to handle both types.
     */
    public void saveMapChangesPng(String mapName, String mapDir) {
        if (!ROSConnectHelper.isConnected()) {
            BitmapStatus bitmapResultMsg = new BitmapStatus();
            bitmapResultMsg.setSuccess(false);
            bitmapResultMsg.setCode(RobotConstants.ERR_NOT_CONNECTED);
            org.greenrobot.eventbus.EventBus.getDefault().post(bitmapResultMsg);
        } else {
            RobotMapOperationHelper.getInstance().saveMapChanges_PNG(mapName, mapDir,
                    new CallBack<MapManagerResult>() {
                        @Override
                        public void call(MapManagerResult mapManagerResult) {
                            if (mapManagerResult != null) {
                                // saveMapChanges fills and posts this same GridMsg, so results of
                                // both save variants arrive as one object whose title and row are
                                // overwritten.
                                if (saveChangesResult == null) {
                                    saveChangesResult = new GridMsg();
                                }
                                saveChangesResult.setTitle(mapManagerResult.getDescription());
                                saveChangesResult.setRow(mapManagerResult.getCode());

                                org.greenrobot.eventbus.EventBus.getDefault().post(saveChangesResult);
                            }
                        }
                    });

        }
    }

    /**
     * Both the disconnected case and every callback post a new BitmapStatus carrying a code and a
     * success flag, so the two outcomes share one message type.
     */
    public void saveMap(String mapName) {
        if (!ROSConnectHelper.isConnected()) {
            BitmapStatus saveMsg = new BitmapStatus();
            saveMsg.setSuccess(false);
            saveMsg.setCode(RobotConstants.ERR_NOT_CONNECTED);
            org.greenrobot.eventbus.EventBus.getDefault().post(saveMsg);
        } else {
            RobotMapOperationHelper.getInstance().saveMap(mapName, new CallBack<MapOperationResult>() {
                @Override
                public void call(MapOperationResult mapOperationResult) {
                    if (mapOperationResult != null) {
                        BitmapStatus saveMsg = new BitmapStatus();
                        saveMsg.setCode(mapOperationResult.getCode());
                        saveMsg.setSuccess(mapOperationResult.isSuccess());
                        org.greenrobot.eventbus.EventBus.getDefault().post(saveMsg);
                    }
                }
            });
        }
    }

    /**
     * Unlike saveMapChangesPng, no connection check is made before calling the helper.
     */
    public void saveMapChanges(String fileName) {
        RobotMapOperationHelper.getInstance().saveMapChanges(fileName,
                new CallBack<MapManagerResult>() {
                    @Override
                    public void call(MapManagerResult mapManagerResult) {
                        if (mapManagerResult != null) {
                            if (saveChangesResult == null) {
                                saveChangesResult = new GridMsg();
                            }
                            saveChangesResult.setTitle(mapManagerResult.getDescription());
                            saveChangesResult.setRow(mapManagerResult.getCode());

                            org.greenrobot.eventbus.EventBus.getDefault().post(saveChangesResult);
                        }
                    }
                });
    }

    /**
     * The helper's result is ignored: nothing is posted and mapStarted is not changed.
     */
    public void finishMap() {
        RobotMapOperationHelper.getInstance().finishMapOperation(new CallBack<MapManagerResult>() {
            @Override
            public void call(MapManagerResult mapManagerResult) {

            }
        });
    }

    public boolean isMapStarted() {
        return mapStarted;
    }

    /**
     * Hands the point list straight to the helper; no result is reported back.
     */
    public void editMap(List<MapPointInfo> mapPointInfos) {
        RobotMapOperationHelper.getInstance().mapEditing(mapPointInfos);
    }

    /**
     * While disconnected an ImageResult with success false and ERR_NOT_CONNECTED is posted;
     * otherwise the helper's code and success are copied into a new ImageResult.
     */
    public void startMap() {
        if (!ROSConnectHelper.isConnected()) {
            ImageResult imageResultMsg = new ImageResult();
            imageResultMsg.setSuccess(false);
            imageResultMsg.setCode(RobotConstants.ERR_NOT_CONNECTED);
            org.greenrobot.eventbus.EventBus.getDefault().post(imageResultMsg);
        } else {
            RobotMapOperationHelper.getInstance().startMap(new CallBack<MapOperationResult>() {
                @Override
                public void call(MapOperationResult mapOperationResult) {
                    if (mapOperationResult != null) {
                        Log.e("rosEU", "startMap");
                        ImageResult imageResultMsg = new ImageResult();
                        imageResultMsg.setCode(mapOperationResult.getCode());
                        imageResultMsg.setSuccess(mapOperationResult.isSuccess());
                        // Only a successful start sets mapStarted and schedules the fetch restart;
                        // the ImageResult is posted right after scheduling, before the background
                        // task's first wait ends.
                        if (imageResultMsg.isSuccess()) {
                            mapStarted = true;
                            TaskRunner.execute(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // The background task waits 1000 ms. If MapFetchTask is
                                        // enabled, it then stops the task, waits another 1000 ms
                                        // and starts it again, so about two seconds pass before a
                                        // new map request goes out.
                                        Thread.sleep(1000);
                                        // restart map fetching if it is running
                                        if (MapFetchTask.getInstance().enabled) {
                                            MapFetchTask.getInstance().stopPolling();
                                            Thread.sleep(1000);
                                            MapFetchTask.getInstance().startPolling();
                                        }
                                    } catch (InterruptedException e) {
                                        // An interrupt during either sleep ends the task; if it
                                        // comes during the second sleep, fetching stays stopped.
                                        e.printStackTrace();
                                    }
                                }
                            });

                        }
                        org.greenrobot.eventbus.EventBus.getDefault().post(imageResultMsg);
                    }
                }
            });
        }
    }

    public void stopManagingMap() {
        RobotMapOperationHelper.getInstance().endManagerMap(new CallBack<MapOperationResult>() {
            @Override
            public void call(MapOperationResult result) {
                // Only logs that the helper returned; no message is posted.
                FileLogger.logError("rosEU", "endManagerMap");
            }
        });
    }

    public void startManagingMap() {
        RobotMapOperationHelper.getInstance().startManagerMap(new CallBack<MapOperationResult>() {
            @Override
            public void call(MapOperationResult mapOperationResult) {
                // The raw result is logged even when null; only a non-null result posts a new
                // NestedMsg with count 0 and a Result child holding the helper's code and success.
                FileLogger.logError("rosEU", "startManageMap" + " mapOperationResult:" + mapOperationResult);
                if (mapOperationResult != null) {
                    Result result = new Result();
                    result.setCode(mapOperationResult.getCode());
                    result.setSuccess(mapOperationResult.isSuccess());
                    NestedMsg simpleStatusMsg = new NestedMsg();
                    simpleStatusMsg.setCount(0);
                    simpleStatusMsg.setChild(result);
                    org.greenrobot.eventbus.EventBus.getDefault().post(simpleStatusMsg);
                }
            }
        });
    }

    /**
     * Static, so it holds the start of the most recent import; a second import started before the
     * first returns overwrites it, and the first callback then measures its interval and timestamp
     * from the later start.
     */
    public static Long importStartTime;

    public void importMap(String mapPath) {
        // The disconnected case posts a TimedNestedMsg whose count is ERR_NOT_CONNECTED and which
        // has no child. A returned result posts one with count 0, the start time as timestamp and
        // a Result child, so count tells the two apart.
        if (!isConnected()) {
            TimedNestedMsg timeStampStatusMsg = new TimedNestedMsg();
            timeStampStatusMsg.setCount(RobotConstants.ERR_NOT_CONNECTED);

            org.greenrobot.eventbus.EventBus.getDefault().post(timeStampStatusMsg);
        } else {
            importStartTime = TimeUtils.getInstance().getCurrentTime();
            FileLogger.logDebug("rosEU", "开始导入地图时间:==================" + importStartTime + "|||" + mapPath);
            FileLogger.logError("rosEU", "================开始导入地图");
            RobotMapOperationHelper.getInstance().importMap(mapPath,
                    new CallBack<MapOperationResult>() {
                        @Override
                        public void call(MapOperationResult mapOperationResultParams) {
                            FileLogger.logError("rosEU", "importMap" + " return");
                            if (mapOperationResultParams != null) {
                                // The elapsed time is end minus start in TimeUtils' units; for
                                // example a start of 1000 and an end of 4500 log an interval of
                                // 3500.
                                Long endImportTime = TimeUtils.getInstance().getCurrentTime();
                                FileLogger.logDebug("", "已经导入地图时间:" + mapOperationResultParams.getCode() + "---" +
                                        mapOperationResultParams.getDescription() +
                                        "==================" + endImportTime + "||间隔:" +
                                        (endImportTime - importStartTime));
                                Result result = new Result();
                                result.setCode(mapOperationResultParams.getCode());
                                result.setSuccess(mapOperationResultParams.isSuccess());

                                TimedNestedMsg resultStatusMsg = new TimedNestedMsg();
                                resultStatusMsg.setCount(0);
                                resultStatusMsg.setTimestamp(importStartTime);
                                resultStatusMsg.setChild(result);

                                org.greenrobot.eventbus.EventBus.getDefault().post(resultStatusMsg);

                                // Here the fetch restart follows any non-null result, successful
                                // or not, with the same two one-second waits as in startMap.
                                TaskRunner.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            Thread.sleep(1000);
                                            // restart map fetching if it is running
                                            if (MapFetchTask.getInstance().enabled) {
                                                MapFetchTask.getInstance().stopPolling();
                                                Thread.sleep(1000);
                                                MapFetchTask.getInstance().startPolling();
                                            }

                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        }
                    });
        }
    }

    public void getMapList(String directory) {
        RobotMapOperationHelper.getInstance().getMapList(directory, new CallBack<MapListResult>() {
            @Override
            public void call(MapListResult mapListResult) {
                // Size and first entry are logged only when the list is non-empty, so an empty
                // list logs just the result and the non-null flag.
                StringBuilder log = new StringBuilder();
                log.append("mapListResult:" + mapListResult + "||" + (mapListResult != null));
                if (mapListResult != null && mapListResult.getMapList().size() > 0) {
                    log.append("|||" + mapListResult.getMapList().size() + "||" + mapListResult.getMapList().get(0));
                    log.append("|||" + mapListResult.getDescription() + "|||" + mapListResult.getCode());
                }
                FileLogger.logError("rosEU", log.toString());
                if (mapListResult != null) {
                    if (mapListMsg == null) {
                        mapListMsg = new TimerMsg();
                    } else {
                        // The previous list is cleared in place before the new one is set, so a
                        // subscriber still holding the old list from an earlier post finds it
                        // empty.
                        List<?> list = (List<?>) mapListMsg.getData();
                        list.clear();
                    }
                    // The list, description and code go into the data, label and count of the one
                    // reused TimerMsg; an empty list is still posted.
                    mapListMsg.setData(mapListResult.getMapList());
                    mapListMsg.setLabel(mapListResult.getDescription());
                    mapListMsg.setCount(mapListResult.getCode());
                    org.greenrobot.eventbus.EventBus.getDefault().post(mapListMsg);
                }
            }
        });
    }

    public void deleteMap(String mapName) {
        FileLogger.logError("deleteMap", "删除地图路径:" + mapName);
        // The map name is logged before the request; the description and code go into the label
        // and index of the reused NavMsg.
        RobotMapOperationHelper.getInstance().deleteMap(mapName, new CallBack<MapManagerResult>() {
            @Override
            public void call(MapManagerResult mapManagerResult) {
                if (mapManagerResult != null) {
                    FileLogger.logError("deleteMap", "删除地图回调成功:" + mapManagerResult.getDescription() + "|" + mapManagerResult.getCode());
                    if (deleteResult == null) {
                        deleteResult = new NavMsg();
                    }
                    deleteResult.setLabel(mapManagerResult.getDescription());
                    deleteResult.setIndex(mapManagerResult.getCode());

                    org.greenrobot.eventbus.EventBus.getDefault().post(deleteResult);
                }
            }
        });
    }

    public void endMap(boolean isSuccess, String mapPath) {
        // isSuccess is passed to the helper and returned in every message as success, while done
        // carries the helper's own outcome; while disconnected, done is false and code is
        // ERR_NOT_CONNECTED.
        if (!ROSConnectHelper.isConnected()) {
            BitmapResultMsg endMsg = new BitmapResultMsg();
            endMsg.setSuccess(isSuccess);
            endMsg.setDone(false);
            endMsg.setCode(RobotConstants.ERR_NOT_CONNECTED);
            org.greenrobot.eventbus.EventBus.getDefault().post(endMsg);
        } else {
            RobotMapOperationHelper.getInstance().endMap(isSuccess, mapPath, new CallBack<MapOperationResult>() {
                @Override
                public void call(MapOperationResult value) {
                    if (value != null) {
                        BitmapResultMsg endMapMsg = new BitmapResultMsg();
                        Log.e("rosEU", "endMap" + " endMapMsg:" + endMapMsg);
                        endMapMsg.setCode(value.getCode());
                        endMapMsg.setDone(value.isSuccess());
                        endMapMsg.setSuccess(isSuccess);
                        // mapStarted is cleared only when the helper reports success; a failed end
                        // leaves the session marked as started.
                        if (endMapMsg.isDone()) {
                            mapStarted = false;
                        }
                        // Four posts follow in fixed order: a fresh empty ArrayListMsg, the end
                        // result, then the reused stopMsg and completeMsg, each with code 0
                        // whatever the outcome.
                        org.greenrobot.eventbus.EventBus.getDefault().post(new ArrayListMsg());
                        org.greenrobot.eventbus.EventBus.getDefault().post(endMapMsg);
                        if (stopMsg == null) {
                            stopMsg = new ArrayListMsg();
                        }
                        stopMsg.setCode(0);
                        org.greenrobot.eventbus.EventBus.getDefault().post(stopMsg);
                        if (completeMsg == null) {
                            completeMsg = new ListHolderMsg();
                        }
                        completeMsg.setCode(0);
                        org.greenrobot.eventbus.EventBus.getDefault().post(completeMsg);
                    }
                }
            });
        }
    }

    public void setMapStarted(boolean value) {
        mapStarted = value;
    }

    public void pauseMap(ResultHandler handler) {
        // The Result, holding the helper's code and success, goes directly to handler instead of
        // the event bus; while disconnected the helper is never called.
        if (isConnected()) {
            RobotMapOperationHelper.getInstance().pauseMap(new CallBack<MapOperationResult>() {
                @Override
                public void call(MapOperationResult value) {
                    if (value != null) {
                        Result result = new Result();
                        result.setCode(value.getCode());
                        result.setSuccess(value.isSuccess());

                        //发布数据
                        handler.onResult(result);
                    }
                }
            });
        }
    }

    /**
     * Same as pauseMap: no callback when disconnected or when the result is null.
     */
    public void restoreMap(ResultHandler handler) {
        if (isConnected()) {
            RobotMapOperationHelper.getInstance().restoreMap(new CallBack<MapOperationResult>() {
                @Override
                public void call(MapOperationResult value) {
                    if (value != null) {
                        Result result = new Result();
                        result.setCode(value.getCode());
                        result.setSuccess(value.isSuccess());

                        //发布数据
                        handler.onResult(result);
                    }
                }
            });
        }
    }

    /**
     * No polling is done here; both overrides are empty, so calling them has no effect.
     */
    @Override
    public void startPolling() {

    }

    @Override
    public void stopPolling() {

    }
}
