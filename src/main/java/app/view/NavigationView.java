/*
 * Navigation-screen contract on BaseView for drawing and editing routes. It receives points, paths
 * with their points, single segments between two points, group replacements by position and the
 * map size. It also gets start, pause and stop events for navigation and start and end events for
 * each path. The List parameters are raw, so their element types are not declared here.
 */
package app.view;

import app.model.Pose;

import com.sellanor.library.db.entity.ChildNavPathEntity;
import com.sellanor.library.db.entity.ChildPointEntity;
import com.sellanor.library.db.entity.GroupEntity;

import java.util.List;

public interface NavigationView extends BaseView {
    void showRoute();

    void hideRoute();

    void onSubmit();

    void onPathStart();

    void onPathEnd();

    void onNavPause();

    void onNavStart();

    void onNavStop();

    void setPoints(List points);

    /**
     * Height comes first and width second, the reverse of the usual width-then-height order.
     */
    void setMapRange(int height, int width);

    void addPathWithPoints(ChildNavPathEntity path, List points);

    void addPath(ChildNavPathEntity path);

    void addSegment(ChildPointEntity start, ChildPointEntity end);

    void addPoint(ChildPointEntity point);

    void removePoint(int position);

    void replaceGroup(int position, GroupEntity groupEntity);

    void showPathWithPoints(Pose pose, List pointList);

    void clearPoints();

    void updatePath(ChildNavPathEntity newPath, List updatePointList);

    void showPoints();

    void updateSegment(ChildPointEntity start, ChildPointEntity end);

}
