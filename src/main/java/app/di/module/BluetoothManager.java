/*
 * Writes new coordinates into the pose that ExpandableDataManager returns, but only while
 * RobotManager reports the pose as ready; otherwise calls do nothing. The pose is fetched again on
 * each call, and the altitude variant also sets the attitude's altitude. release does nothing.
 */
package app.di.module;

import android.content.Context;

import app.model.ExpandableDataManager;
import app.model.Pose;
import app.robot.RobotManager;

public class BluetoothManager implements Presenter {

    public final Context context;

    public BluetoothManager(Context context) {
        this.context = context;
    }

    private Pose getPose() {
        return ExpandableDataManager.from(context).getPose();
    }

    public void recordPoint(double x, double y) {
        if (RobotManager.getInstance().isPoseReady()) {
            final Pose pose = getPose();
            pose.setX(x);
            pose.setY(y);
        }
    }

    public void recordPointWithAltitude(double x, double y, double altitude) {
        if (RobotManager.getInstance().isPoseReady()) {
            final Pose pose = getPose();
            pose.setX(x);
            pose.setY(y);
            pose.getAttitude().setAltitude(altitude);
        }
    }

    @Override
    public void release() {
        // stub
    }
}
