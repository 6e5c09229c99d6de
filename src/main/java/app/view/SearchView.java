/*
 * Adds to BaseView a RobotStatusResult display and an empty-search callback.
 */
package app.view;

import robot.result.RobotStatusResult;

public interface SearchView extends BaseView {

    void showSearchResult(RobotStatusResult result);

    void onSearchEmpty();
}
