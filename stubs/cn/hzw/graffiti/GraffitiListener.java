// Replacement for the unserved Graffiti library (cn.hzw.graffiti), written from its callers in this project.
package cn.hzw.graffiti;

import android.graphics.Bitmap;

import java.util.concurrent.CopyOnWriteArrayList;

/** Callbacks of a {@link GraffitiView}. */
public interface GraffitiListener {

    /** An error, e.g. a failed save. */
    void onError(int code, String msg);

    /** The view has its size and is ready for drawing. */
    void onReady();

    /** An item was selected (isTextItem: a GraffitiText). */
    void onSelectedItem(GraffitiSelectableItem selectableItem, boolean isTextItem);

    /** Save result: the drawn image, the eraser image (may be null) and the pen paths in image pixels. */
    void onSaved(Bitmap source, Bitmap eraser, CopyOnWriteArrayList<GraffitiPath> paths);

    /** The user tapped at image point (x, y) with the text or bitmap pen. */
    void onCreateSelectableItem(GraffitiView.Pen pen, float x, float y);
}
