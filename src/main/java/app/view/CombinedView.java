/*
 * Joins BaseView with eight other view contracts and declares no methods of its own.
 */
package app.view;

public interface CombinedView extends BaseView, BitmapView, MapDataView, SearchView, MapView, GpsView, SelectionView, RouteView, ItemListView {
}
