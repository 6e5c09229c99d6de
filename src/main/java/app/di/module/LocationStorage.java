/*
 * Stores named routes with their ordered points and drives the robot along one of them. Routes go
 * in through savePath and come back through loadPaths and getPoints, and each result is also
 * pushed to the view. startPath converts a route's stored points into waypoints and hands them to
 * the navigation helper; pausePath, continuePath and stopPath send the matching commands. Every
 * command shares the callback built by result, so the view hears of a start, pause or stop only
 * after the robot reports success. Both DAOs are created on first use and kept for later calls.
 */
package app.di.module;

import android.content.Context;

import app.data.FileLogger;
import app.view.NavigationView;

import com.dorvidex.olros.callback.CallBack;
import com.dorvidex.olros.data.bean.request.navi.NaviPointInfo;
import com.dorvidex.olros.data.bean.response.map.MapResponse.MsgBean.InfoBean.OriginBean;
import com.dorvidex.olros.data.provide.bean.MultiPointNaviResult;
import com.dorvidex.olros.helper.RobotNavigationHelper;
import com.sellanor.library.db.entity.ChildNavPathEntity;
import com.sellanor.library.db.entity.ChildPointEntity;

import java.util.ArrayList;
import java.util.List;

import robot.db.ChildNavPathDao;
import robot.db.ChildPointDao;

/**
 * The saved routes: keeps them in the ORMLite store and runs one as a multi-point navigation,
 * reporting to the NavigationView.
 */
public class LocationStorage implements Presenter {
    public NavigationView view;
    public final Context context;
    public ChildNavPathDao pathDao;
    public ChildPointDao pointDao;

    public LocationStorage(NavigationView view, Context context) {
        this.view = view;
        this.context = context;
    }

    public ChildNavPathDao paths() {
        if (pathDao == null) {
            pathDao = new ChildNavPathDao(context);
        }
        return pathDao;
    }

    public ChildPointDao points() {
        if (pointDao == null) {
            pointDao = new ChildPointDao(context);
        }
        return pointDao;
    }

    /**
     * Shows every saved route.
     */
    public List<ChildNavPathEntity> loadPaths() {
        // A null query result is replaced by an empty list, so the loop and callers never see
        // null.
        List<ChildNavPathEntity> all = paths().queryAll();
        if (all == null) {
            all = new ArrayList<>();
        }
        for (ChildNavPathEntity path : all) {
            view.addPath(path);
        }
        return all;
    }

    /**
     * Stores a new route with its points, numbered in order.
     */
    public ChildNavPathEntity savePath(String name, String des, long waitTime, List<ChildPointEntity> routePoints) {
        // The path is inserted before its points, since each point is linked to it below.
        ChildNavPathEntity path = new ChildNavPathEntity(name, des, waitTime, 0);
        paths().insert(path);
        for (int i = 0; i < routePoints.size(); i++) {
            // Indices follow list order from 0 and overwrite any index the caller set; the
            // caller's entities are changed in place.
            routePoints.get(i).setIndex(i);
            routePoints.get(i).setChildNavPathEntity(path);
        }
        points().insertAll(routePoints);
        view.addPathWithPoints(path, routePoints);
        return path;
    }

    public List<ChildPointEntity> getPoints(ChildNavPathEntity path) {
        return points().queryByNavPathId(path.getId());
    }

    public void deletePath(ChildNavPathEntity path) {
        // The points of the path are deleted first; the path row is deleted asynchronously, so it
        // may still exist when this returns.
        points().deletePointsOf(path);
        paths().deleteAsync(path);
    }

    /**
     * Sends the route's points (world x/y and yaw) to the robot; cyclic 1 repeats it endlessly.
     */
    public void startPath(ChildNavPathEntity path, int cyclic) {
        List<NaviPointInfo> waypoints = new ArrayList<>();
        for (ChildPointEntity point : getPoints(path)) {
            NaviPointInfo info = new NaviPointInfo();
            info.setName(point.getName());
            OriginBean pose = new OriginBean();
            pose.setPosition(new OriginBean.PositionBean());
            pose.getPosition().setX(point.getX());
            pose.getPosition().setY(point.getY());
            pose.setOrientation(new OriginBean.OrientationBean());
            // The yaw becomes a quaternion about the vertical axis, and only z and w are set: a
            // yaw of π/2 gives z = w ≈ 0.7071.
            pose.getOrientation().setZ(Math.sin(point.getYaw() / 2));
            pose.getOrientation().setW(Math.cos(point.getYaw() / 2));
            info.setPose(pose);
            // Dividing by 1000 and casting truncates: 2500 gives 2 and 999 gives 0.
            info.setRest_time((int) (point.getTimeWait() / 1000));
            info.setTime_out((int) (point.getTimeOut() / 1000));
            waypoints.add(info);
        }
        // The view's onNavStart runs only if the robot replies with success; a route with no
        // points is still sent.
        RobotNavigationHelper.getInstance().startMultipointNaviWithList(cyclic, waypoints, result(new Runnable() {
            @Override
            public void run() {
                view.onNavStart();
            }
        }));
    }

    public void pausePath() {
        RobotNavigationHelper.getInstance().pauseMultipointNavi(result(new Runnable() {
            @Override
            public void run() {
                view.onNavPause();
            }
        }));
    }

    public void continuePath() {
        RobotNavigationHelper.getInstance().continueMultipointNavi(result(new Runnable() {
            @Override
            public void run() {
                // A resumed route reports to the view as a start, the same as startPath.
                view.onNavStart();
            }
        }));
    }

    public void stopPath() {
        RobotNavigationHelper.getInstance().stopMultipointNavi(result(new Runnable() {
            @Override
            public void run() {
                view.onNavStop();
            }
        }));
    }

    /**
     * Runs onSuccess when the robot accepts the command; the reply is always logged.
     */
    private CallBack<MultiPointNaviResult> result(final Runnable onSuccess) {
        return new CallBack<MultiPointNaviResult>() {
            @Override
            public void call(MultiPointNaviResult value) {
                // The reply code is logged even for a null reply, which shows as "null".
                FileLogger.logError("rosEU", "multipoint: " + (value == null ? null : value.getCode()));
                if (value != null && value.isSuccess()) {
                    onSuccess.run();
                }
            }
        };
    }

    /**
     * Nothing is freed here; the view and the DAOs stay referenced.
     */
    @Override
    public void release() {
    }
}
