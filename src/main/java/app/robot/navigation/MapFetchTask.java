/*
 * Fetches the robot's map image once per startPolling call and keeps its geometry so that map
 * pixels and world coordinates can be converted both ways. startPolling asks
 * RobotMapOperationHelper for the map. Its callback copies bitmap, size, origin and resolution
 * into the ImageMsg held in statusInfo, points the inherited value at that message's data and
 * posts the message on the EventBus. The conversion methods read value as an ImageMsg.MapImage
 * and, until a map has arrived, return their inputs unchanged; RobotPoseTask depends on them, and
 * MapManager restarts this task after starting or importing a map.
 */
package app.robot.navigation;

import android.graphics.Bitmap;
import android.util.Log;

import app.robot.RobotConstants;
import robot.msg.ImageMsg;

import com.dorvidex.olros.callback.CallBack;
import com.dorvidex.olros.data.provide.bean.ImageInfo;
import com.dorvidex.olros.helper.ROSConnectHelper;
import com.dorvidex.olros.helper.RobotMapOperationHelper;
import com.dorvidex.olros.util.CoordinatesUtils;
import com.dorvidex.olros.util.LogUtils;

public class MapFetchTask extends StateHolder {

    public static MapFetchTask instance;

    public static MapFetchTask getInstance() {
        if (instance == null) {
            synchronized (MapFetchTask.class) {
                if (instance == null) {
                    instance = new MapFetchTask();
                }
            }
        }
        return instance;
    }

    /**
     * Until a map has arrived (value is null) there is no origin or resolution to convert with, so
     * the column and row come back as given; for example (12.0, 30.0) returns {12.0, 30.0}.
     */
    public double[] pixToWorld(double col, double row) {
        if (value == null) {
            return new double[]{col, row};
        }
        return CoordinatesUtils.pix2World(col, row, ((ImageMsg.MapImage) value).getOriginX(),
                ((ImageMsg.MapImage) value).getOriginY(), ((ImageMsg.MapImage) value).getWidth(),
                ((ImageMsg.MapImage) value).getHeight(), ((ImageMsg.MapImage) value).getResolution());
    }

    /**
     * Reverse direction of pixToWorld with the same fallback: without a map, world x and y are
     * returned unchanged, so callers get world values where they expect pixels.
     */
    public double[] worldToPix(double x, double y) {
        if (value == null) {
            return new double[]{x, y};
        }
        return CoordinatesUtils.world2Pix(x, y, ((ImageMsg.MapImage) value).getOriginX(),
                ((ImageMsg.MapImage) value).getOriginY(), ((ImageMsg.MapImage) value).getWidth(),
                ((ImageMsg.MapImage) value).getHeight(), ((ImageMsg.MapImage) value).getResolution());
    }

    /**
     * Same inputs and no-map fallback as worldToPix, but delegates to CoordinatesUtils.world2Pixs.
     */
    public double[] worldToPixs(double x, double y) {
        if (value == null) {
            return new double[]{x, y};
        }
        return CoordinatesUtils.world2Pixs(x, y, ((ImageMsg.MapImage) value).getOriginX(),
                ((ImageMsg.MapImage) value).getOriginY(), ((ImageMsg.MapImage) value).getWidth(),
                ((ImageMsg.MapImage) value).getHeight(), ((ImageMsg.MapImage) value).getResolution());
    }

    @Override
    public void startPolling() {
        if (!ROSConnectHelper.isConnected()) {
            if (statusInfo == null) {
                statusInfo = new ImageMsg();
            }
            statusInfo.setCode(RobotConstants.ERR_NOT_CONNECTED);
            org.greenrobot.eventbus.EventBus.getDefault().post(statusInfo);
        } else {
            LogUtils.d("GetMap", "=================开始使用getmap() 地图获取");
            RobotMapOperationHelper.getInstance().getMap(new CallBack<ImageInfo>() {
                @Override
                public void call(ImageInfo imageInfo) {
                    if (imageInfo != null) {
                        Bitmap map = imageInfo.getBitmap();
                        int mapHeight = imageInfo.getHeight();
                        int mapWidth = imageInfo.getWidth();
                        LogUtils.d("GetMap", "地图获取到 start() RobotMapOperationHelper.getInstance().getMap====" + "宽：" + mapWidth
                                + "|高" + ":" + mapHeight + "||byte大小:" + map.getByteCount() + "||内存大小:" + (mapHeight * mapWidth * 5)
                                + "||OriginX=" + imageInfo.getOriginX() + "||OriginY=" + imageInfo.getOriginY()
                                + "||Resolution=" + imageInfo.getResolution());
                        if (statusInfo == null) {
                            statusInfo = new ImageMsg();
                        }
                        // value takes the message's data before the fields are set; the casts
                        // below require that data to be an ImageMsg.MapImage, and the conversion
                        // methods read value through the same cast.
                        value = statusInfo.getData();
                        statusInfo.setCode(0);
                        ((ImageMsg.MapImage) statusInfo.getData()).setBitmap(map);
                        ((ImageMsg.MapImage) statusInfo.getData()).setHeight(mapHeight);
                        ((ImageMsg.MapImage) statusInfo.getData()).setWidth(mapWidth);
                        ((ImageMsg.MapImage) statusInfo.getData()).setOriginX(imageInfo.getOriginX());
                        ((ImageMsg.MapImage) statusInfo.getData()).setOriginY(imageInfo.getOriginY());
                        ((ImageMsg.MapImage) statusInfo.getData()).setResolution(imageInfo.getResolution());
                        Log.e("rosEU", "imageInfoMsg:" + statusInfo);
                        org.greenrobot.eventbus.EventBus.getDefault().post(statusInfo);
                    } else {
                        if (statusInfo == null) {
                            statusInfo = new ImageMsg();
                        }
                        // A null map is reported with ERR_NULL_MAP on the same reused message;
                        // value is left as it was, so an earlier map stays in use for conversions.
                        statusInfo.setCode(RobotConstants.ERR_NULL_MAP);
                        org.greenrobot.eventbus.EventBus.getDefault().post(statusInfo);
                    }
                    LogUtils.d("GetMap", " start() RobotMapOperationHelper.getInstance().end getMap");
                }
            });
            // enabled is set as soon as the request is issued, before any callback arrives, which
            // is what lets MapManager see the task as running and restart it.
            enabled = true;
        }
    }

    @Override
    public void stopPolling() {
        // While disconnected the helper is not told to stop and enabled stays as it was.
        if (isConnected()) {
            RobotMapOperationHelper.getInstance().stopGetMap();
            enabled = false;
        }
    }

    /**
     * True once any map callback has set value; a later null map does not clear it.
     */
    public boolean hasMap() {
        return value != null;
    }

}
