/*
 * Deprecated facade that forwards wall operations to a RobotFunctionService. Each manager creates
 * its own RobotFunctionServiceImpl. A shared manager is built once by the enum holder and returned
 * by getInstance. Each method passes its arguments to the matching service call.
 */
package app.manager;

import android.graphics.PointF;

import app.callback.ResultCallback;

import com.dorvidex.olros.callback.CallBack;
import com.dorvidex.olros.data.bean.Server;
import com.dorvidex.olros.data.provide.RobotFunctionService;
import com.dorvidex.olros.data.provide.bean.MapOperationResult;
import com.dorvidex.olros.data.provide.bean.Wall;
import com.dorvidex.olros.data.provide.impl.RobotFunctionServiceImpl;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class WallManager {

    public static WallManager instance;

    public static WallManager getInstance() {
        return SingletonHolder.INSTANCE.getManager();
    }

    /**
     * Enum constants are created once, on first use, under JVM class-initialization locking, so
     * every getInstance call returns the same manager even across threads.
     */
    public enum SingletonHolder {
        INSTANCE;

        public WallManager manager;

        private SingletonHolder() {
            manager = new WallManager();
        }

        public WallManager getManager() {
            return manager;
        }
    }

    public RobotFunctionService service;

    /**
     * Being public, this constructor still allows managers besides the shared one, each with a
     * separate service instance.
     */
    public WallManager() {
        service = new RobotFunctionServiceImpl();
    }

    /**
     * Wraps the single wall in a one-element list so the service's batch add can take it.
     */
    public void addWall(Wall wall, CallBack<MapOperationResult> callBack) {
        List<Wall> walls = new ArrayList<>();
        walls.add(wall);
        service.addWalls(walls);
    }

    public void addWalls(List<Wall> walls, CallBack<MapOperationResult> callBack) {
        service.addWalls(walls);
    }

    public void getWallById(int wallId, CallBack<Wall> callBack) {
        service.getWallById(wallId);
    }

    public void getAllWalls(String mapId) {
        service.getAllWall(mapId);
    }


    public void deleteWallById(int wallId) {
        service.deleteWallById(wallId);
    }

    public void deleteAllWalls() {
        service.deleteAllWall();
    }

    public void applyWall(String host, String port, Server.Options options, ResultCallback callback) {
        service.applyWall(host, port, options, callback);
    }

    public void addWallByPoints(PointF startP, PointF endP, String mapId, CallBack<MapOperationResult> callBack) {
    }

}
