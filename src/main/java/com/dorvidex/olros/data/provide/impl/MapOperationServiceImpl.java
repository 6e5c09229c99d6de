/*
 * Wraps the map data-access object behind a callback-style service: each public method forwards
 * one request to `mapBuildingDao` and turns the asynchronous response into a small result bean for
 * the caller's `CallBack`. Map-building commands (start, pause, restore, save, end) report
 * `MapOperationResult`, while load, save, rename, delete and finish share `mapBusiness`, which
 * passes a numeric operation code to `mapOperation` and reports `MapManagerResult`. The map list
 * uses the same `mapOperation` call with code 0. Radar and map-image streams are started and
 * stopped through paired get/stop methods, and map frames are decoded into a flipped `Bitmap`
 * inside `ImageInfo`.
 */
package com.dorvidex.olros.data.provide.impl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;

import app.codec.StringCodec;

import com.dorvidex.olros.callback.CallBack;
import com.dorvidex.olros.data.bean.Position;
import com.dorvidex.olros.data.bean.request.map.MapPointInfo;
import com.dorvidex.olros.data.bean.response.map.MapBuildingBaseResponse;
import com.dorvidex.olros.data.bean.response.map.MapDoManagerResponse;
import com.dorvidex.olros.data.bean.response.map.MapListValueBean;
import com.dorvidex.olros.data.bean.response.map.MapManagerResponse;
import com.dorvidex.olros.data.bean.response.map.MapOperationBaseResponse;
import com.dorvidex.olros.data.bean.response.map.MapResponse;
import com.dorvidex.olros.data.bean.response.map.RadarInfoPoint;
import com.dorvidex.olros.data.dao.MapBuildingDao;
import com.dorvidex.olros.data.dao.impl.MapBuildingDaoImpl;
import com.dorvidex.olros.data.provide.MapOperationService;
import com.dorvidex.olros.data.provide.bean.ImageInfo;
import com.dorvidex.olros.data.provide.bean.MapListResult;
import com.dorvidex.olros.data.provide.bean.MapManagerResult;
import com.dorvidex.olros.data.provide.bean.MapOperationResult;
import com.dorvidex.olros.message.MessageHandler;

import java.util.ArrayList;
import java.util.List;

public class MapOperationServiceImpl implements MapOperationService {

    /**
     * Every method here goes through this one DAO instance; it is public, so it can be replaced
     * after construction as long as that happens before any request is sent.
     */
    public MapBuildingDao mapBuildingDao = new MapBuildingDaoImpl();

    // 地图编辑中添加点的服务
    @Override
    public void mapEditing(List<MapPointInfo> infos) {
        // Runs a fixed three-step sequence (advertise, paint the points, unadvertise) with a 50 ms
        // pause between steps, so the calling thread is blocked for at least about 100 ms.
        mapBuildingDao.mapPaintAdvertise();
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        mapBuildingDao.mapPaintFunction(infos);
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        mapBuildingDao.mapPaintUnadvertise();
    }

    // 开始建图的服务
    @Override
    public void startBuildMap(final CallBack<MapOperationResult> callback) {
        mapBuildingDao.startBuildMap(new MessageHandler<MapBuildingBaseResponse>() {
            @Override
            public void onMessage(MapBuildingBaseResponse message) {
                boolean result = message.isSuccess();
                // The code is read from the response's `values` object, so the response must carry
                // one for the callback to be reached.
                int code = message.getValues().getResult();
                callback.call(new MapOperationResult(result, code));
            }
        });
    }

    // 暂停建图的服务
    @Override
    public void pauseBuildMap(final CallBack<MapOperationResult> callback) {
        mapBuildingDao.pauseBuildMap(new MessageHandler<MapBuildingBaseResponse>() {
            @Override
            public void onMessage(MapBuildingBaseResponse message) {
                boolean result = message.isSuccess();
                int code = message.getValues().getResult();
                callback.call(new MapOperationResult(result, code));
            }
        });
    }

    // 恢复建图的服务
    @Override
    public void restoreBuildMap(final CallBack<MapOperationResult> callback) {
        mapBuildingDao.restoreBuildMap(new MessageHandler<MapBuildingBaseResponse>() {
            @Override
            public void onMessage(MapBuildingBaseResponse message) {
                boolean result = message.isSuccess();
                int code = message.getValues().getResult();
                callback.call(new MapOperationResult(result, code));
            }
        });
    }

    // 保存地图的服务
    @Override
    public void saveMap(String mapName, final CallBack<MapOperationResult> callback) {
        // A null or empty name is rejected locally with code 400 and no request is sent, so the
        // callback is the only sign of failure.
        if (TextUtils.isEmpty(mapName)) {
            if (callback != null) {
                callback.call(new MapOperationResult(false, 400));
            }
            return;
        }
        mapBuildingDao.saveMap(mapName, new MessageHandler<MapBuildingBaseResponse>() {
            @Override
            public void onMessage(MapBuildingBaseResponse message) {
                boolean result = message.isSuccess();
                int code = message.getValues().getResult();
                if (callback != null) {
                    callback.call(new MapOperationResult(result, code));
                }
            }
        });
    }

    // 结束建图的服务
    @Override
    public void endBuildMap(boolean isSaveMap, final String mapName,
                            final CallBack<MapOperationResult> callback) {
        // With saving requested, the end request is only sent after the save reply reports
        // success, so the two requests run strictly in order.
        if (isSaveMap) {
            if (TextUtils.isEmpty(mapName)) {
                if (callback != null) {
                    // The third result value tells which stage produced the result: -1 when the
                    // name is rejected before any request, 1 when the save fails, and 2 when the
                    // end request answers after a successful save.
                    callback.call(new MapOperationResult(false, 400, -1));
                }
                return;
            }
            mapBuildingDao.saveMap(mapName, new MessageHandler<MapBuildingBaseResponse>() {
                @Override
                public void onMessage(MapBuildingBaseResponse message) {
                    boolean result = message.isSuccess();
                    int code = message.getValues().getResult();
                    // On a failed save the chain stops here, so building is not ended and the
                    // caller gets the save's own code with stage 1.
                    if (!message.isSuccess()) {
                        if (callback != null) {
                            callback.call(new MapOperationResult(result, code, 1));
                        }
                        return;
                    }
                    mapBuildingDao.endBuildMap(new MessageHandler<MapBuildingBaseResponse>() {
                        @Override
                        public void onMessage(MapBuildingBaseResponse message) {
                            boolean result = message.isSuccess();
                            int code = message.getValues().getResult();
                            if (callback != null) {
                                callback.call(new MapOperationResult(result, code, 2));
                            }
                        }
                    });
                }
            });
        } else {
            // Without saving, the end result uses the two-argument constructor and carries no
            // stage value.
            mapBuildingDao.endBuildMap(new MessageHandler<MapBuildingBaseResponse>() {
                @Override
                public void onMessage(MapBuildingBaseResponse message) {
                    boolean result = message.isSuccess();
                    int code = message.getValues().getResult();
                    if (callback != null) {
                        callback.call(new MapOperationResult(result, code));
                    }
                }
            });
        }
    }

    // 保存程序运行轨迹到地图
    @Override
    public void savePathMap(String mapName, CallBack<MapManagerResult> callback) {
        // Uses operation code 2, the same code as `saveMap_toRos`; the only difference is that the
        // new name is passed as empty here.
        mapBusiness(2, "", mapName, callback);
    }

    // 自定义地图操作, 带返回值
    @Override
    public void customMapOperation(int op, String newName, String name,
                                   CallBack<MapListResult> callback) {
    }

    // 重命名服务
    @Override
    public void renameMap(String oldName, String newName,
                          final CallBack<MapManagerResult> callback) {
        // Operation code 3; note that `mapBusiness` takes the new name before the old one, the
        // reverse of this method's parameters.
        mapBusiness(3, newName, oldName, callback);
    }

    // 删除地图服务
    @Override
    public void deleteMap(String mapName, final CallBack<MapManagerResult> callback) {
        // Operation code 4 with an empty new name; the map to delete travels in the old-name slot.
        mapBusiness(4, "", mapName, callback);
    }

    // 保存地图, 如果已存在,则覆盖
    @Override
    public void saveMap_toRos(String oldName, String newName,
                              final CallBack<MapManagerResult> callback) {
        mapBusiness(2, newName, oldName, callback);
    }

    // 加载地图
    @Override
    public void loadMap(String mapName, final CallBack<MapManagerResult> callback) {
        // Operation code 1, with the map name again passed in the old-name slot.
        mapBusiness(1, "", mapName, callback);
    }

    // 结束地图操作
    @Override
    public void finishMapOperation(final CallBack<MapManagerResult> callback) {
        // Operation code 6 with both names empty, so it acts on whatever the receiving side
        // currently holds.
        mapBusiness(6, "", "", callback);
    }

    // 开始地图业务管理
    @Override
    public void startManagerMap(final CallBack<MapOperationResult> callback) {
        mapBuildingDao.startManagerMap(new MessageHandler<MapDoManagerResponse>() {
            @Override
            public void onMessage(MapDoManagerResponse message) {
                boolean result = message.isSuccess();
                int code = message.getValues().getResult();
                callback.call(new MapOperationResult(result, code));
            }
        });
    }

    // 结束地图业务管理
    @Override
    public void endManagerMap(final CallBack<MapOperationResult> callback) {
        mapBuildingDao.endManagerMap(new MessageHandler<MapDoManagerResponse>() {
            @Override
            public void onMessage(MapDoManagerResponse message) {
                boolean result = message.isSuccess();
                int code = message.getValues().getResult();
                callback.call(new MapOperationResult(result, code));
            }
        });
    }

    // 导入地图
    @Override
    public void importMap(String mapName, final CallBack<MapOperationResult> callback) {
        mapBuildingDao.importMap(mapName, new MessageHandler<MapOperationBaseResponse>() {
            @Override
            public void onMessage(MapOperationBaseResponse message) {
                boolean result = message.isSuccess();
                int code = message.getValues().getResult();
                if (callback != null) {
                    callback.call(new MapOperationResult(result, code));
                }
            }
        });
    }

    // 地图业务处理
    private void mapBusiness(final int mapOperation, String newName, String oldName,
                             final CallBack<MapManagerResult> callback) {
        // Shared path for the name-based map operations: the DAO takes the arguments as (new name,
        // old name, code), and the reply's success flag and result code are copied into a
        // `MapManagerResult`.
        mapBuildingDao.mapOperation(newName, oldName, mapOperation, new MessageHandler<MapManagerResponse>() {
            @Override
            public void onMessage(MapManagerResponse message) {
                if (callback != null) {
                    MapManagerResult result = new MapManagerResult(message.isSuccess(),
                            message.getValues().getResult());
                    callback.call(result);
                }
            }
        });
    }

    // 获取地图列表
    @Override
    public void getMapListInfo(String commandInfo, final CallBack<MapListResult> callback) {
        // The list request reuses `mapOperation` with code 0; `commandInfo` goes in the new-name
        // slot and the old name is empty.
        mapBuildingDao.mapOperation(commandInfo, "", 0,
                new MessageHandler<MapManagerResponse>() {
                    @Override
                    public void onMessage(MapManagerResponse message) {
                        if (callback != null) {
                            MapListResult mapListResult = new MapListResult(
                                    message.getValues().getResult(), message.isSuccess(),
                                    ((MapListValueBean) message.getValues()).getMap_list());
                            callback.call(mapListResult);
                        }
                    }
                });
    }

    // 开始获取雷达数据
    @Override
    public void getRadarInfo(int queryTime, final CallBack<List<Position>> callback) {
        // Polling intervals below 100 are raised to 100; for example, a request for 20 is sent as
        // 100, while 250 is sent unchanged.
        if (queryTime < 100) {
            queryTime = 100;
        }
        mapBuildingDao.getRadarInfoPoint(queryTime, new MessageHandler<RadarInfoPoint>() {
            @Override
            public void onMessage(RadarInfoPoint message) {
                if (callback != null) {
                    // The points are copied into a fresh `ArrayList`, so the caller gets a list
                    // separate from the response's own list.
                    List<Position> positions = new ArrayList<>(message.getMsg().getPoints());
                    callback.call(positions);
                }
            }
        });
    }

    // 停止获取雷达数据
    @Override
    public void stopGetRadarInfo() {
        mapBuildingDao.stopGetRadarInfo();
    }

    // 开始获取地图数据
    @Override
    public void getMapInfo(final CallBack<ImageInfo> callback) {

        mapBuildingDao.getMapInfo(new MessageHandler<MapResponse>() {
            @Override
            public void onMessage(MapResponse response) {
                // Any failure while building the image is caught below, including a missing field
                // in the response chain or a null `Bitmap` from an undecodable byte array, which
                // fails at `getWidth()`.
                try {
                    int width = response.getMsg().getInfo().getWidth();
                    int height = response.getMsg().getInfo().getHeight();
                    String data = response.getMsg().getData();
                    // The first 21 characters of the data string are skipped, and the rest is
                    // decoded into the image bytes; a string shorter than that throws and lands in
                    // the catch.
                    byte[] bytes = StringCodec.decode(data.substring(21, data.length()));
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

                    // Row-major 3×3 matrix that keeps x and negates y, which is a vertical flip;
                    // `createBitmap` places the flipped pixels back inside a bitmap of the same
                    // size.
                    float[] floats = {
                            1f, 0f, 0f,
                            0f, -1f, 0f,
                            0f, 0f, 1f
                    };
                    Matrix matrix = new Matrix();
                    matrix.setValues(floats);
                    // 上下翻转
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                            matrix, true);

                    ImageInfo imageInfo = new ImageInfo();
                    // `toVerticalMirror` applies a second vertical flip to the bitmap produced
                    // above before it is stored.
                    imageInfo.setBitmap(toVerticalMirror(bitmap));
                    // The width and height stored here come from the map info in the message, not
                    // from the decoded bitmap, so the two can differ.
                    imageInfo.setHeight(height);
                    imageInfo.setWidth(width);
                    imageInfo.setOriginX(response.getMsg().getInfo().getOrigin().getPosition().getX());
                    imageInfo.setOriginY(response.getMsg().getInfo().getOrigin().getPosition().getY());
                    imageInfo.setResolution(response.getMsg().getInfo().getResolution());
                    if (callback != null) {
                        callback.call(imageInfo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        // On failure the caller still gets a callback, with an `ImageInfo` whose
                        // fields are all at their defaults, so callers need to check for a missing
                        // bitmap.
                        callback.call(new ImageInfo());
                    }
                }

            }
        });
    }

    // 垂直翻转图片
    private Bitmap toVerticalMirror(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // Scale (1, -1) mirrors top to bottom while keeping the left-to-right order.
        matrix.postScale(1, -1);   //镜像垂直翻转
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
    }

    // 停止获取地图数据
    @Override
    public void stopGetMapInfo() {
        mapBuildingDao.stopGetMapInfo();
    }

    /**
     * Each element is added through `StringBuilder.append(Object)`, so a null element appears as
     * the text "null".
     */
    public String listToString(List list) {
        StringBuilder dataBuilder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            dataBuilder.append(list.get(i)).append(",");
        }
        // Drops the trailing comma, e.g. [a, b, c] gives "a,b,c"; an empty list gives "".
        return dataBuilder.toString().substring(0, Math.max(0, dataBuilder.toString().length() - 1));
    }


}
