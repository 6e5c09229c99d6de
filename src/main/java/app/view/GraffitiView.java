/*
 * Drawing-screen contract on BaseView: save, clear, undo and redo, GraffitiParams setup, tool
 * visibility and editability, and messages for disconnected, busy, not-ready, no-image and
 * empty-name states.
 */
package app.view;

import cn.hzw.graffiti.GraffitiParams;

public interface GraffitiView extends BaseView {

    void saveDrawing();

    void clearDrawing();

    void undo();

    void redo();

    void setGraffitiParams(GraffitiParams params);

    void showTools();

    void hideTools();

    void setEditable(boolean editable);

    void setToolsVisible(boolean visible, boolean animation);

    void showDisconnected();

    void showBusy();

    void showNotReady();

    void showNoImage();

    void showEmptyName();
}
