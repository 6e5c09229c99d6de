/*
 * Edits the point list of the map group held by ExpandableDataManager, always addressed as group
 * index 6, and mirrors each change in a GroupPointView. Every action first checks RobotManager
 * state such as connection, pose readiness or emergency stop, and reports the first failing
 * condition to the view instead of acting. Adding a point takes the robot's current pose, and
 * selecting one leaves exactly one point checked in the map group.
 */
package app.di.module;

import android.content.Context;

import app.model.ExpandableDataManager;
import app.model.Pose;
import app.robot.RobotManager;
import app.view.GroupPointView;

import com.sellanor.library.db.entity.ChildEntity;
import com.sellanor.library.db.entity.ChildPointEntity;
import com.sellanor.library.db.entity.GroupEntity;

import java.util.List;

public class BeaconManager implements Presenter {

    public GroupPointView view;
    public final Context context;

    public BeaconManager(GroupPointView view, Context context) {
        this.view = view;
        this.context = context;
    }

    /**
     * The position is accepted when the group holds a single child,
     * or when it lies more than 10 units from the last point.
     */
    private boolean isDistanceValid(Pose current, GroupEntity group) {
        // Expects at least one child, since the last one is read below; with exactly one child the
        // check passes without measuring.
        List<ChildEntity> origins = group.getChildren();
        if (origins.size() == 1) {
            return true;
        }

        // Children are cast to ChildPointEntity, so every child in this group must be one.
        ChildPointEntity last = (ChildPointEntity) origins.get(origins.size() - 1);
        double px = last.getPx();
        double py = last.getPy();

        double deltaPx = px - current.getX();
        double deltaPy = py - current.getY();
        // The squared distance is compared with 100 to avoid a square root: a last point at (0, 0)
        // and a pose at (6, 8) give 36 + 64 = 100, which is rejected, while (6, 9) gives 117 and
        // is accepted.
        return (deltaPx * deltaPx + deltaPy * deltaPy > 100);
    }

    public void onPointUpdated(int groupPosition, int childPosition, ChildPointEntity point) {
        // The point leaves the data store first, then the view drops the same row by its group and
        // child positions.
        ExpandableDataManager.from(context).removeChild(6, point);
        view.deletePoint(groupPosition, childPosition, point);
    }

    public void onAddPoint() {
        if (RobotManager.getInstance().isConnected()) {
            Pose current = RobotManager.getInstance().getPose();

            // The pose is fetched above but only used once the robot reports it ready.
            if (!RobotManager.getInstance().isPoseReady()) {
                view.showNotLocalized();
            } else {
                GroupEntity mapGroup = ExpandableDataManager.from(context).getMapGroup();

                if (isDistanceValid(current, mapGroup)) {
                    List<ChildEntity> origins = mapGroup.getChildren();
                    // The new point has an empty name and takes orientation x and y, attitude
                    // altitude, and position x and y from the pose. It starts unchecked.
                    origins.add(new ChildPointEntity("", current.getOrientation().getX(), current.getOrientation().getY(),
                            current.getAttitude().getAltitude(), current.getX(), current.getY(), false));

                    // Refreshes the whole group in the view rather than one row.
                    view.updateGroup(6, mapGroup);
                } else {
                    view.showTooFar();
                }
            }
        } else {
            view.showDisconnected();
        }
    }

    public void onPointClicked(int childPosition) {
        if (RobotManager.getInstance().isConnected()) {
            if (RobotManager.getInstance().isEmergencyStopped()) {
                view.showBusy();
            } else {
                ChildPointEntity point = (ChildPointEntity) ExpandableDataManager.from(context).getChild(6, childPosition);
                if (point != null) {
                    // A point that is already checked is re-sent to the view from the map group's
                    // current list, but only while mapping has started or the robot is running.
                    if (point.isChecked()) {
                        if (RobotManager.getInstance().isMapStarted() || RobotManager.getInstance().isRunning()) {
                            ChildPointEntity current = (ChildPointEntity) ExpandableDataManager.from(context)
                                    .getMapGroup().getChildren().get(childPosition);
                            view.updatePoint(6, childPosition, current);
                        } else {
                            view.showNotStarted();
                        }
                    } else {
                        // An unchecked point becomes the single selection.
                        selectPoint(childPosition, point);
                    }
                }
            }
        } else {
            view.showDisconnected();
        }
    }

    public void selectPoint(int childPosition, ChildPointEntity point) {
        List<ChildEntity> children = ExpandableDataManager.from(context).getMapGroup().getChildren();
        // Every check is cleared first, so only the point set below stays selected.
        for (ChildEntity child : children) {
            ((ChildPointEntity) child).setChecked(false);
        }

        point.setChecked(true);

        view.updateGroup(6, ExpandableDataManager.from(context).getMapGroup());
    }

    @Override
    public void release() {
        // stub
    }
}
