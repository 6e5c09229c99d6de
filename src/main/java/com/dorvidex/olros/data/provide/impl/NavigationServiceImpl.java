/*
 * Turns navigation requests into calls on a NavigationDao and a ParamsDao, and turns their replies
 * into result beans for callers. Goal and start-pose setters follow one bracket: register the
 * topic, wait 50 ms, publish, wait 50 ms, then unregister. On the way, the yaw angle is converted
 * to a quaternion with QEUtils. Status, path and multi-point info queries hand the DAO a period
 * and a MessageHandler; each message is mapped into a result and passed to the caller's CallBack,
 * and the matching stop methods end those feeds. Speed limits go out as planner parameters between
 * beforePostParam and afterPostParam.
 */
package com.dorvidex.olros.data.provide.impl;

import com.dorvidex.olros.callback.CallBack;
import com.dorvidex.olros.data.bean.EulerAngle;
import com.dorvidex.olros.data.bean.Orientation;
import com.dorvidex.olros.data.bean.Position;
import com.dorvidex.olros.data.bean.TimeStamp;
import com.dorvidex.olros.data.bean.request.navi.NaviPointInfo;
import com.dorvidex.olros.data.bean.response.ServiceResponse;
import com.dorvidex.olros.data.bean.response.navi.MultiPointNaviInfoResponse;
import com.dorvidex.olros.data.bean.response.navi.MultiPointNaviResponse;
import com.dorvidex.olros.data.bean.response.navi.NaviBaseResponse;
import com.dorvidex.olros.data.bean.response.navi.NaviPathPoints;
import com.dorvidex.olros.data.bean.response.robotinfo.RobotNaviStatus;
import com.dorvidex.olros.data.dao.NavigationDao;
import com.dorvidex.olros.data.dao.ParamsDao;
import com.dorvidex.olros.data.dao.impl.NavigationDaoImpl;
import com.dorvidex.olros.data.dao.impl.ParamsDaoImpl;
import com.dorvidex.olros.data.provide.NavigationService;
import com.dorvidex.olros.data.provide.bean.MultiPointNaviResult;
import com.dorvidex.olros.data.provide.bean.MultipointNaviInfoResult;
import com.dorvidex.olros.data.provide.bean.NavigationResult;
import com.dorvidex.olros.data.provide.bean.RobotNaviStatusResult;
import com.dorvidex.olros.message.MessageHandler;
import com.dorvidex.olros.util.QEUtils;

import java.util.ArrayList;
import java.util.List;

public class NavigationServiceImpl implements NavigationService {
    /**
     * Each service instance builds its own DAOs. Both fields are public, so a caller can replace
     * them, which changes where every method below sends its data.
     */
    public NavigationDao navigationDao = new NavigationDaoImpl();
    public ParamsDao paramsDao = new ParamsDaoImpl();


    /**
     * Sentinel yaw meaning no heading was given. The == comparison is exact because -999 is
     * exactly representable as a double, so only a yaw of exactly -999 matches.
     */
    public static final int IGNOR_VALUE = -999;


    /**
     * @param x   目标航点x
     * @param y   目标航点y
     * @param yaw 欧拉角：xy朝向角
     */
    @Override
    public void endPoint(double x, double y, double yaw, TimeStamp timestamp) {
        //topic广播注册
        navigationDao.beginAdvertiseEndPoint();
        // The 50 ms pause separates registering the topic from publishing on it. An
        // InterruptedException is only printed, so the publish still happens after a shortened
        // wait.
        try {
            Thread.sleep(50);//头阻
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        Position position = new Position();
        position.setX(x);
        position.setY(y);
        // With the sentinel yaw the goal is sent with the fixed orientation (1, 1, 1, 1) instead
        // of a converted quaternion. Any other yaw, e.g. 1.57, goes through EulerAngle and
        // QEUtils.eulerAngle2Quaternion.
        if (yaw == IGNOR_VALUE) {
            navigationDao.publishEndPoint(position, new Orientation(1, 1, 1, 1), timestamp);
        } else {
            //欧拉角转四元数
            navigationDao.publishEndPoint(position, QEUtils.eulerAngle2Quaternion(new EulerAngle(yaw)), timestamp);
        }
        // The second pause keeps the unregister below from following the publish with no gap.
        try {
            Thread.sleep(50);//尾阻
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        //注销
        navigationDao.unadvertiseEndPoint();
    }

    /**
     * Same sequence as the overload above, but publishEndPoint is called without a TimeStamp.
     */
    @Override
    public void endPoint(double x, double y, double yaw) {
        //topic广播注册
        navigationDao.beginAdvertiseEndPoint();
        try {
            Thread.sleep(50);//头阻
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        Position position = new Position();
        position.setX(x);
        position.setY(y);
        if (yaw == IGNOR_VALUE) {
            navigationDao.publishEndPoint(position, new Orientation(1, 1, 1, 1));
        } else {
            //欧拉角转四元数
            navigationDao.publishEndPoint(position, QEUtils.eulerAngle2Quaternion(new EulerAngle(yaw)));
        }
        try {
            Thread.sleep(50);//尾阻
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        //注销
        navigationDao.unadvertiseEndPoint();
    }

    /**
     * Cancels a goal with its own three-step bracket: register the cancel topic, send the cancel,
     * then unregister, with 50 ms between each step.
     */
    @Override
    public void cancelSetEndPoint() {
        navigationDao.cancelEndPointNaviAdvertise();
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        navigationDao.cancelEndPointNavi();
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        navigationDao.cancelEndPointNaviUnadvertise();
    }

    /**
     * Sets the robot's starting pose with the same bracket. Unlike endPoint there is no sentinel
     * check, so a yaw of -999 is converted like any other angle.
     */
    @Override
    public void initStartPoint(double x, double y, double yaw) {
        navigationDao.beginSettingInitPoint();
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Position position = new Position();

        position.setX(x);
        position.setY(y);
        //欧拉角转四元数
        navigationDao.setInitPoint(position, QEUtils.eulerAngle2Quaternion(new EulerAngle(yaw)));
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        navigationDao.unadvertiseInitPoint();
    }

    /**
     * The callback is invoked from the DAO's message handler with the response's success flag and
     * the result held in its values. callBack must not be null, as it is called without a check.
     */
    @Override
    public void startNavi(CallBack<NavigationResult> callBack) {
        navigationDao.startNnavigation(new MessageHandler<NaviBaseResponse>() {
            @Override
            public void onMessage(NaviBaseResponse message) {
                callBack.call(new NavigationResult(message.isSuccess(), message.getValues().getResult()));
            }
        });
    }

    /**
     * Same mapping as startNavi, for the end-navigation request.
     */
    @Override
    public void endNavi(CallBack<NavigationResult> callBack) {
        navigationDao.endNnavigation(new MessageHandler<NaviBaseResponse>() {
            @Override
            public void onMessage(NaviBaseResponse message) {
                callBack.call(new NavigationResult(message.isSuccess(), message.getValues().getResult()));
            }
        });

    }

    @Override
    public void getNaviStatus(int period, CallBack<RobotNaviStatusResult> callBack) {

        navigationDao.getNaviStatus(period, new MessageHandler<RobotNaviStatus>() {

            @Override
            public void onMessage(RobotNaviStatus robotNaviStatus) {
                // Defaults reported when the message has no status entries: status -1 and a zero
                // goal timestamp.
                int status = -1;
                long secs = 0;
                long nsecs = 0;

                if (robotNaviStatus.getMsg() != null && robotNaviStatus.getMsg().getStatus_list() != null && robotNaviStatus.getMsg().getStatus_list().size() > 0) {
                    List<RobotNaviStatus.StatusBean> statusBeans = robotNaviStatus.getMsg().getStatus_list();
                    // Only the last entry of the status list is reported. With three entries,
                    // index 2 supplies the status and the goal stamp's secs and nsecs.
                    RobotNaviStatus.StatusBean statusBean = statusBeans.get(statusBeans.size() - 1);
                    status = statusBean.getStatus();
                    secs = statusBean.getGoal_id().getStamp().getSecs();
                    nsecs = statusBean.getGoal_id().getStamp().getNsecs();
                }
                RobotNaviStatusResult robotNaviStatusResult = new RobotNaviStatusResult(status, secs, nsecs);
                callBack.call(robotNaviStatusResult);
            }
        });
    }

    @Override
    public void stopGetNaviStatus() {
        navigationDao.stopNaviStatus();
    }

    @Override
    public void getNaviPath(int period, CallBack<List<Position>> callBack) {

        // The period is floored at 100, so a request for 50 polls at 100, while 250 stays as it
        // is.
        if (period < 100) {
            period = 100;
        }

        navigationDao.getNaviPathPoints(period, new MessageHandler<NaviPathPoints>() {

            @Override
            public void onMessage(NaviPathPoints pathPoints) {

                // Messages are dropped when no callback was given. Otherwise the points are copied
                // into a new list before being handed over.
                if (callBack != null) {
                    List<Position> positions = new ArrayList(pathPoints.getMsg().getPoints());
                    callBack.call(positions);
                }

            }
        });
    }

    @Override
    public void stopNaviPath() {
        navigationDao.stopNaviPathPoints();
    }

    @Override
    public void clearCostMap() {
        navigationDao.clearCostMap();
    }

    @Override
    public void setNaviMaxVel(float maxVel) {
        // Same bracket pattern as the topic publishes: before/after calls with a 50 ms pause
        // around the post. An interrupt cuts the pauses short and stays set on the thread.
        paramsDao.beforePostParam();

        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }

        // Values below -1.5 are raised to -1.5, e.g. -2.0 becomes -1.5. Larger values, positive
        // ones included, pass unchanged.
        if (maxVel < -1.5f) {
            maxVel = -1.5f;
        }

        // Posted as the max_vel_x parameter of /move_base/DWAPlannerROS.
        paramsDao.postParam("/move_base/DWAPlannerROS", "max_vel_x", 0, 0, maxVel, true, "0"); // 线速度

        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }

        paramsDao.afterPostParam();
    }

    /**
     * Same bracket as setNaviMaxVel, for the max_rot_vel parameter. Here an interrupt during a
     * pause is swallowed without restoring the thread's interrupt flag.
     */
    @Override
    public void setNaviMaxRot(float maxRot) {

        paramsDao.beforePostParam();

        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
        }

        // The lower bound for rotation is -0.5, e.g. -1.0 becomes -0.5.
        if (maxRot < -0.5f) {
            maxRot = -0.5f;
        }

        paramsDao.postParam("/move_base/DWAPlannerROS", "max_rot_vel", 0, 0, maxRot, true, "0"); // 角速度

        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
        }

        paramsDao.afterPostParam();
    }

    /**
     * Posts both limits inside one before/after bracket, rotation first. It applies the same
     * bounds as the single setters: -0.5 for rotation and -1.5 for linear velocity.
     */
    @Override
    public void setNaviMaxRotAndMaxVel(float maxRot, float maxVel) {

        paramsDao.beforePostParam();

        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }

        if (maxRot < -0.5f) {
            maxRot = -0.5f;
        }

        if (maxVel < -1.5f) {
            maxVel = -1.5f;
        }

        paramsDao.postParam("/move_base/DWAPlannerROS", "max_rot_vel", 0, 0, maxRot, true, "0"); // 角速度
        paramsDao.postParam("/move_base/DWAPlannerROS", "max_vel_x", 0, 0, maxVel, true, "0"); // 线速度

        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }

        paramsDao.afterPostParam();
    }

    /**
     * 多点巡航相关接口
     */
    // 启动多点导航
    @Override
    public void startMultipointNaviWithList(int naviType, List<NaviPointInfo> naviPointInfoList, CallBack<MultiPointNaviResult> callBack) {

        // The raw MessageHandler receives an Object that is cast to MultiPointNaviResponse. The
        // result bean takes the response's isResult flag and the result held in its values.
        navigationDao.startMultipointNaviWithList(naviType, naviPointInfoList,  new MessageHandler() {

            @Override
            public void onMessage(Object message) {

                ServiceResponse multiPointNaviResponse = (MultiPointNaviResponse) message;
                MultiPointNaviResult multiPointNaviResult = new MultiPointNaviResult(multiPointNaviResponse.isResult(), multiPointNaviResponse.getValues().getResult());
                callBack.call(multiPointNaviResult);
            }
        });

    }

    @Override
    public void pauseMultipointNavi(CallBack<MultiPointNaviResult> callBack) {

        // Pause, continue and stop share multiPointNaviControl and differ only in the control mode
        // sent: 2, 3 and 4 respectively.
        multiPointNaviControl(2, callBack);
    }

    @Override
    public void continueMultipointNavi(CallBack<MultiPointNaviResult> callBack) {

        multiPointNaviControl(3, callBack);
    }

    @Override
    public void stopMultipointNavi(CallBack<MultiPointNaviResult> callBack) {

        multiPointNaviControl(4, callBack);
    }

    @Override
    public void getMultipointNaviInfo(int period, CallBack<MultipointNaviInfoResult> callBack) {

        // Each message is copied field by field into a new MultipointNaviInfoResult. That covers
        // the goal name; the counts of cancelled, failed, successful, timed-out and total goals;
        // and the patrol mode and status.
        navigationDao.getMultipointNaviInfo(period, new MessageHandler() {

            @Override
            public void onMessage(Object message) {

                MultiPointNaviInfoResponse multiPointNaviInfoResponse = (MultiPointNaviInfoResponse) message;
                MultipointNaviInfoResult multipointNaviInfoResult = new MultipointNaviInfoResult();
                multipointNaviInfoResult.setCurrentGoalName(multiPointNaviInfoResponse.getMsg().getCurrent_goal_name());
                multipointNaviInfoResult.setNumCancel(multiPointNaviInfoResponse.getMsg().getNum_cancel());
                multipointNaviInfoResult.setNumFail(multiPointNaviInfoResponse.getMsg().getNum_fail());
                multipointNaviInfoResult.setNumSuccess(multiPointNaviInfoResponse.getMsg().getNum_success());
                multipointNaviInfoResult.setNumTimeout(multiPointNaviInfoResponse.getMsg().getNum_timeout());
                multipointNaviInfoResult.setNumTotal(multiPointNaviInfoResponse.getMsg().getNum_total());
                multipointNaviInfoResult.setPatrolMode(multiPointNaviInfoResponse.getMsg().getPatrol_mode());
                multipointNaviInfoResult.setPatrolStatus(multiPointNaviInfoResponse.getMsg().getPatrol_status());
                callBack.call(multipointNaviInfoResult);
            }
        });
    }

    @Override
    public void stopGetMultipointNaviInfo() {

        navigationDao.stopGetMultipointNaviInfo();
    }

    // 多点导航控制
    private void multiPointNaviControl(int controlMode, CallBack<MultiPointNaviResult> callBack) {

        // Shared by pause, continue and stop. The reply is cast and mapped the same way as in
        // startMultipointNaviWithList.
        navigationDao.multiPointNaviControl(controlMode, new MessageHandler() {

            @Override
            public void onMessage(Object message) {

                ServiceResponse multiPointNaviResponse = (MultiPointNaviResponse) message;
                MultiPointNaviResult multiPointNaviResult = new MultiPointNaviResult(multiPointNaviResponse.isResult(), multiPointNaviResponse.getValues().getResult());
                callBack.call(multiPointNaviResult);
            }
        });
    }

}
