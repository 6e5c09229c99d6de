/*
 * Export-screen contract on BaseView: start and end callbacks, progress, file name, path and title
 * setters, tips with or without a delay, a result with duration, a path list and a Bitmap preview.
 */
package app.view;

import android.graphics.Bitmap;

import java.util.ArrayList;

public interface ExportView extends BaseView {
    void onCancel();

    void setFileName(String name);

    void setProgressValue(int value);

    void setTitle(String title);

    void setDuration(int duration);

    void showList(ArrayList pathList, String path);

    void showTip(String tip);

    void onExportEnd();

    void showTipWithDuration(String tip, int delay);

    void showResult(String fileName, String path, int duration);

    void onExportStart();

    void setPath(String path);

    void showPreview(Bitmap bitmap);

}
