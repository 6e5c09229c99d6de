/*
 * Saves a bitmap as a PNG file in the external cache directory, or in the internal one when no
 * external cache is available, and returns the file's absolute path.
 */
package app.data;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a bitmap as a PNG into the app's cache directory and returns its path.
 */
public class ImageSaver {

    public static String saveBitmap(Context context, Bitmap bitmap, String fileName, boolean recycle) {
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File file = new File(dir, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        // After recycling, the caller's bitmap can no longer be drawn or saved again.
        if (recycle) {
            bitmap.recycle();
        }
        return file.getAbsolutePath();
    }
}
