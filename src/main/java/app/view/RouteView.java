/*
 * Adds to BaseView calls to set, clear, hide and select routes.
 */
package app.view;

import java.util.List;

public interface RouteView extends BaseView {

    void clearRoutes();

    void setRoutes(List list);

    void onRouteSelected();

    void hideRoutes();

}
