/*
 * Adds to BaseView list callbacks for refresh, removal and empty, plus a raw List setter.
 */
package app.view;

import java.util.List;

public interface ItemListView extends BaseView {

    void onListRefresh();

    void onItemRemoved();

    void onListEmpty();

    void setItems(List list);

}
