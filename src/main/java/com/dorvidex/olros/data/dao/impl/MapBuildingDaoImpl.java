/*
 * Turns each map job into a rosbridge request and sends it through BaseDaoImpl on the receive
 * link, since client() is not overridden here. Painting publishes point lists on the paint topic
 * under one fixed id, so the advertise and unadvertise calls bracket the publishes with that same
 * id. Build, save, import and manager jobs are service calls whose replies reach the given
 * handler. Radar points and map info are subscriptions ended by the matching stop call.
 */
package com.dorvidex.olros.data.dao.impl;

import com.dorvidex.olros.data.Contacts;
import com.dorvidex.olros.data.bean.request.SimpleAdvertiseRequest;
import com.dorvidex.olros.data.bean.request.map.EndBuildMapRequest;
import com.dorvidex.olros.data.bean.request.map.EndMapManagerRequest;
import com.dorvidex.olros.data.bean.request.map.GetMapListRequest;
import com.dorvidex.olros.data.bean.request.map.GetMapRequest;
import com.dorvidex.olros.data.bean.request.map.GetRadarInfoRequest;
import com.dorvidex.olros.data.bean.request.map.ImportMapRequest;
import com.dorvidex.olros.data.bean.request.map.MapOperationArgs;
import com.dorvidex.olros.data.bean.request.map.MapPaintFuncRequest;
import com.dorvidex.olros.data.bean.request.map.MapPaintMsg;
import com.dorvidex.olros.data.bean.request.map.MapPointInfo;
import com.dorvidex.olros.data.bean.request.map.PauseBuildMapRequest;
import com.dorvidex.olros.data.bean.request.map.RestoreBuildMapRequest;
import com.dorvidex.olros.data.bean.request.map.SaveMapRequest;
import com.dorvidex.olros.data.bean.request.map.StartBuildMapRequest;
import com.dorvidex.olros.data.bean.request.map.StartMapManagerRequest;
import com.dorvidex.olros.data.bean.request.map.StopGetMapRequest;
import com.dorvidex.olros.data.bean.response.map.MapBuildingBaseResponse;
import com.dorvidex.olros.data.bean.response.map.MapDoManagerResponse;
import com.dorvidex.olros.data.bean.response.map.MapManagerResponse;
import com.dorvidex.olros.data.bean.response.map.MapOperationBaseResponse;
import com.dorvidex.olros.data.bean.response.map.MapResponse;
import com.dorvidex.olros.data.bean.response.map.RadarInfoPoint;
import com.dorvidex.olros.data.dao.MapBuildingDao;
import com.dorvidex.olros.message.MessageHandler;

import java.util.List;

public class MapBuildingDaoImpl extends BaseDaoImpl implements MapBuildingDao {

    public static final String PAINT_TOPIC = "/map_paint";
    /**
     * The same id goes on the advertise in mapPaintAdvertise and on the unadvertise in
     * mapPaintUnadvertise, tying the two together.
     */
    public static final String PAINT_ID = "msg2json";
    public static final String RADAR_TOPIC = "/olscan";

    @Override
    public void mapPaintAdvertise() {
        // Must come before mapPaintFunction; the type olros_msgs/MapPaint fixes the shape of the
        // point lists published afterwards.
        publish(new SimpleAdvertiseRequest(PAINT_TOPIC, "olros_msgs/MapPaint", PAINT_ID));
    }

    @Override
    public void mapPaintFunction(List<MapPointInfo> infos) {
        // Wraps the caller's points in one MapPaint message and publishes it on the paint topic;
        // this is a publish, so there is no reply and no handler.
        MapPaintMsg msg = new MapPaintMsg();
        msg.setPoint_list(infos);
        MapPaintFuncRequest request = new MapPaintFuncRequest();
        request.setTopic(PAINT_TOPIC);
        request.setMsg(msg);
        publish(request);
    }

    @Override
    public void mapPaintUnadvertise() {
        // Ends painting with the same topic and id that mapPaintAdvertise used.
        unadvertise(PAINT_TOPIC, PAINT_ID);
    }

    @Override
    public void startBuildMap(MessageHandler<MapBuildingBaseResponse> handler) {
        // All four build-state calls go to the same map service and differ only in request class,
        // so the class alone selects start, pause, restore or end.
        callService(new StartBuildMapRequest(Contacts.MAP_SERIVE), handler);
    }

    @Override
    public void pauseBuildMap(MessageHandler<MapBuildingBaseResponse> handler) {
        callService(new PauseBuildMapRequest(Contacts.MAP_SERIVE), handler);
    }

    @Override
    public void restoreBuildMap(MessageHandler<MapBuildingBaseResponse> handler) {
        callService(new RestoreBuildMapRequest(Contacts.MAP_SERIVE), handler);
    }

    @Override
    public void endBuildMap(MessageHandler<MapBuildingBaseResponse> handler) {
        callService(new EndBuildMapRequest(Contacts.MAP_SERIVE), handler);
    }

    @Override
    public void saveMap(String mapName, MessageHandler<MapBuildingBaseResponse> handler) {
        // Saving goes to a separate map operation service. The args carry the leading 1 and the
        // map name, the same shape importMap uses.
        SaveMapRequest request = new SaveMapRequest(Contacts.OPER_MAP_SERIVE);
        request.setArgs(new MapOperationArgs(1, mapName));
        callService(request, handler);
    }

    @Override
    public void startManagerMap(MessageHandler<MapDoManagerResponse> handler) {
        // Starting and ending map management both use the map manager service, the same one
        // mapOperation calls.
        callService(new StartMapManagerRequest(Contacts.MAP_MANAGER), handler);
    }

    @Override
    public void endManagerMap(MessageHandler<MapDoManagerResponse> handler) {
        callService(new EndMapManagerRequest(Contacts.MAP_MANAGER), handler);
    }

    @Override
    public void importMap(String mapPath, MessageHandler<MapOperationBaseResponse> handler) {
        // Import has its own service; the path rides in the same MapOperationArgs shape as a save
        // name.
        ImportMapRequest request = new ImportMapRequest(Contacts.OPER_MAP_IMPORT_SERIVE);
        request.setArgs(new MapOperationArgs(1, mapPath));
        callService(request, handler);
    }

    /** Map manager op: 0 list (newName = directory), 1 load, 2 save, 3 rename, 4 delete, 6 finish. */
    @Override
    public void mapOperation(String newName, String oldName, int op, MessageHandler<MapManagerResponse> handler) {
        // A GetMapListRequest carries every manager op, not only listing; op picks the action.
        GetMapListRequest request = new GetMapListRequest(Contacts.MAP_MANAGER);
        // Args is an inner class, so it has to be created through the request instance.
        GetMapListRequest.Args args = request.new Args();
        args.setOp(op);
        // newName fills arg and oldName fills map_name. For example, renaming a map from old to
        // new sends op 3, arg new, map_name old, while op 0 sends the directory as arg.
        args.setArg(newName);
        args.setMap_name(oldName);
        request.setArgs(args);
        callService(request, handler);
    }

    @Override
    public void getRadarInfoPoint(int milli, MessageHandler<RadarInfoPoint> handler) {
        // milli becomes the rosbridge throttle rate, the least number of milliseconds between
        // radar messages; passing 200 gives at most five updates a second.
        subscribe(new GetRadarInfoRequest(RADAR_TOPIC, "olros_msgs/ScanPoints"), milli, handler);
    }

    @Override
    public void stopGetRadarInfo() {
        // Sends an unsubscribe on the radar topic carrying the fixed id olscan.
        unsubscribe(RADAR_TOPIC, "olscan");
    }

    @Override
    public void getMapInfo(MessageHandler<MapResponse> handler) {
        // A throttle rate of 0 asks rosbridge for every map message, with no rate limit.
        subscribe(new GetMapRequest(Contacts.GET_MAPINFO_TOPIC, Contacts.GET_MAPINFO_TYPE), 0, handler);
    }

    @Override
    public void stopGetMapInfo() {
        // Ends map info with its own request type rather than BaseDaoImpl.unsubscribe, sent on the
        // same receive link as the subscribe.
        client().send(new StopGetMapRequest(Contacts.GET_MAPINFO_TOPIC));
    }
}
