/*
 * Group and point list contract on BaseView. It removes or updates a group by position and deletes
 * or updates a point addressed by group and point positions. It also shows status messages for not
 * localized, too far, disconnected, busy and not started.
 */
package app.view;

import com.sellanor.library.db.entity.ChildPointEntity;
import com.sellanor.library.db.entity.GroupEntity;

public interface GroupPointView extends BaseView {
    void removeGroup(int position);

    void updateGroup(int position,GroupEntity groupEntity);

    void deletePoint(int groupPosition, int pointPosition,ChildPointEntity point);

    void updatePoint(int groupPosition, int pointPosition,ChildPointEntity point);

    void showNotLocalized();

    void showTooFar();

    void showDisconnected();

    void showBusy();

    void showNotStarted();
}
