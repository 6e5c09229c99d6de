/*
 * Handles recharging and virtual walls through RobotFunctionHelper. Most robot calls return early
 * while offline. The calls that change recharge state are serialized on this instance and print
 * and drop any Throwable. Their outcome is tracked in rechargeActive and reported to the app as
 * RobotChargeResultMsg events. Walls move between map pixels, used by callers, and world
 * coordinates, used by the helper, through MapFetchTask's conversions.
 */
package app.robot.navigation;

import app.model.PathSegment;
import app.robot.RobotConstants;
import robot.msg.RobotChargeResultMsg;
import org.greenrobot.eventbus.EventBus;

import com.dorvidex.olros.callback.CallBack;
import com.dorvidex.olros.data.provide.bean.ChargeResult;
import com.dorvidex.olros.data.provide.bean.Wall;
import com.dorvidex.olros.helper.RobotFunctionHelper;
import com.dorvidex.olros.util.UtilTestLog;
import com.sellanor.euler.App;

import java.util.ArrayList;
import java.util.List;

public class ChargeWallState extends StateHolder {

    /**
     * Created on the first cancel with the constructor value 8 and reused afterwards; its code is
     * reset to 0 before every post.
     */
    public RobotChargeResultMsg chargeInfo;
    public boolean rechargeFlag;
    public static ChargeWallState instance;

    /**
     * Time of the latest startRecharge call, stored whether or not that call reached the robot.
     */
    public long lastRechargeTime;

    public static ChargeWallState getInstance() {


        if (instance == null) {
            synchronized (ChargeWallState.class) {
                if (instance == null) {
                    instance = new ChargeWallState();
                }

            }
        }

        return instance;

    }

    public void addWalls(String mapId, List<PathSegment> wallSegments) {

        List<Wall> walls = new ArrayList<>();

        long timestamp = System.currentTimeMillis();
        int i = 0;
        for (PathSegment pathSegment : wallSegments) {

            double[] doubleXYStart = MapFetchTask.getInstance().pixToWorld(pathSegment.getStart().x, pathSegment.getStart().y);
            double[] doubleXYEnd = MapFetchTask.getInstance().pixToWorld(pathSegment.getEnd().x, pathSegment.getEnd().y);

            Wall wall = new Wall();
            // Every wall from one call shares one timestamp, so aliases differ only in the
            // trailing index, _0, _1 and so on in list order. mapId is stored both as the map id
            // and in bak.
            wall.setAlisas(timestamp + "_" + i);
            i++;
            wall.setCreateTime(timestamp);
            wall.setStartX((float) doubleXYStart[0]);
            wall.setStartY((float) doubleXYStart[1]);
            wall.setEndX((float) doubleXYEnd[0]);
            wall.setEndY((float) doubleXYEnd[1]);
            wall.setMapId(mapId);
            wall.setBak(mapId);

            walls.add(wall);

        }
        // The list is the map's full set of walls: it replaces the stored ones, then is applied.
        for (Wall old : RobotFunctionHelper.getInstance().getAllWall(mapId)) {
            RobotFunctionHelper.getInstance().deleteWallById(old.getWallId());
        }
        RobotFunctionHelper.getInstance().addWalls(walls);

        applyWallToRobot(mapId, walls);

    }

    private void applyWallToRobot(String mapId, List<Wall> walls) {
        RobotFunctionHelper.getInstance().applyWall(mapId, walls);
    }

    public void setRechargeActive(boolean rechargeActive) {
        this.rechargeActive = rechargeActive;
    }

    public boolean rechargeActive;


    /**
     * Offline it returns without posting anything. Online, any Throwable from the helper or
     * EventBus is printed and dropped, and if the cancel itself threw, rechargeActive keeps its
     * old value.
     */
    public void cancelRecharge() {
        synchronized (this) {
            try {
                if (!isConnected()) {
                    return;
                }

                RobotFunctionHelper.getInstance().cancelRecharge();


                UtilTestLog.getInstance().showLog(" 取消充电333333。。。。 ", "cancelRecharge");

                rechargeActive = false;


                if (null == chargeInfo) {
                    chargeInfo = new RobotChargeResultMsg(8);
                }
                chargeInfo.setCode(0);
                EventBus.getDefault().post(chargeInfo);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Not synchronized. While offline it returns with no callback or post, so listeners hear
     * nothing.
     */
    public void getRechargeResult() {

        UtilTestLog.getInstance().showLog(" 获取充电状态接口  》》>>>" + isConnected(), "getRechargeResult");

        if (!isConnected()) {
            return;
        }

        // Waits up to TIMEOUT_CHARGE, 800; the result is stored in App.chargeStatus and posted.
        RobotFunctionHelper.getInstance().getRechargeResult(RobotConstants.TIMEOUT_CHARGE, new CallBack<ChargeResult>() {
            @Override
            public void call(ChargeResult chargeResult) {

                UtilTestLog.getInstance().showLog(" 获取充电状态  =" + chargeResult.getDescription() + "||状态:" + chargeResult.getData(), "getRechargeResult");

                // Stored before posting, so a subscriber that reads App.chargeStatus sees the same
                // value as the message.
                App.chargeStatus = chargeResult.getData();
                EventBus.getDefault().post(new RobotChargeResultMsg(chargeResult.getData()));


            }
        });
    }


    public boolean isRechargeFlag() {
        return rechargeFlag;
    }

    public boolean isNavCharging() {
        return NavStatusHolder.getInstance().isCharging();
    }

    public boolean isRechargeActive() {
        return rechargeActive;
    }

    public void reportChargeSuccess() {

        synchronized (this) {
            try {
                if (!isConnected()) {
                    return;
                }

                RobotFunctionHelper.getInstance().reportChargeSuccess();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

    }

    public void startRecharge() {

        synchronized (this) {
            try {

                if (!isConnected()) {
                    return;
                }


                long timestamp = System.currentTimeMillis();

                // ignore repeated requests within one second
                if (timestamp - lastRechargeTime >= 1000) {
                    RobotFunctionHelper.getInstance().startRecharge();

                    rechargeActive = true;
                }
                // Updated even for ignored calls, so the window slides. Calls at t, t+600 and
                // t+1300 start recharge only at t, because 1300 - 600 = 700 is still under 1000.
                lastRechargeTime = timestamp;
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Leaves rechargeActive and rechargeFlag untouched; offline it does nothing.
     */
    public void stopRechargeStatus() {
        if (isConnected()) {
            RobotFunctionHelper.getInstance().stopGetRechargeStatus();
        }
    }


    /**
     * Converts each stored wall from world coordinates to map pixels on the returned objects, the
     * reverse of addWalls.
     */
    public List getAllWalls(String mapId) {
        List<Wall> wallList = RobotFunctionHelper.getInstance().getAllWall(mapId);


        for (Wall wall : wallList) {

            double[] doubleXYStart = MapFetchTask.getInstance().worldToPix((wall.getStartX()), wall.getStartY());
            double[] doubleXYEnd = MapFetchTask.getInstance().worldToPix((wall.getEndX()), wall.getEndY());

            wall.setStartX((float) doubleXYStart[0]);
            wall.setStartY((float) doubleXYStart[1]);
            wall.setEndX((float) doubleXYEnd[0]);
            wall.setEndY((float) doubleXYEnd[1]);
        }

        return wallList;
    }

    public void setRechargeFlag(boolean rechargeFlag) {
        this.rechargeFlag = rechargeFlag;
    }


    /**
     * Unlike the other robot calls here, this one is made without a connection check.
     */
    public void setCommonData(int recharge) {
        RobotFunctionHelper.getInstance().commomDataExtension(recharge);
    }


    public void setRechargeDistrict(double x, double y, double angle) {
        if (!isConnected()) {
            return;
        }

        double[] robotPlacePoint = MapFetchTask.getInstance().pixToWorld(x, y);
        // x and y are map pixels; a NaN angle is replaced by 0, so the helper always gets a
        // number.
        RobotFunctionHelper.getInstance().setRechargeDistrict(robotPlacePoint[0], robotPlacePoint[1], Double.isNaN(angle) ? 0 : angle);
    }

    /**
     * No polling: state here changes only through the explicit calls above.
     */
    @Override
    public void startPolling() {


    }

    @Override
    public void stopPolling() {

    }
}
