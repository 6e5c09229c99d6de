/*
 * Adds to BaseView callbacks for showing a Bitmap and for a cleared image.
 */
package app.view;

import android.graphics.Bitmap;

public interface BitmapView extends BaseView {
    void onImageCleared();

    void showBitmap(Bitmap bitmap);
}
