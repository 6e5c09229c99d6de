/*
 * Adds to BaseView one callback asking for the next page.
 */
package app.view;

public interface PagedView extends BaseView {
    void loadNextPage();
}
