// Replacement for the unserved Graffiti library (cn.hzw.graffiti), written from its callers in this project.
package cn.hzw.graffiti;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

/** What a graffiti editor opens and how (sent as the "key_graffiti_params" extra). */
public class GraffitiParams implements Parcelable {

    /** Dialogs the editor may show. */
    public enum DialogType {SAVE, CLEAR_ALL, COLOR_PICKER}

    /** Takes over a dialog: returns true when it showed its own. */
    public interface DialogInterceptor {
        boolean onShow(Activity activity, GraffitiView graffitiView, DialogType dialogType);
    }

    private static DialogInterceptor dialogInterceptor;

    /** Path of the image to edit. */
    public String mImagePath;
    /** Where the result is saved: a file, or a folder when {@link #mSavePathIsDir}. */
    public String mSavePath;
    public boolean mSavePathIsDir;
    /** Path of the eraser image. */
    public String mEraserPath;
    public boolean mEraserImageIsResizeable = true;
    /** Whether strokes may start outside the image. */
    public boolean mIsDrawableOutside;
    /** Delay before the paint panel changes visibility, in ms. */
    public long mChangePanelVisibilityDelay = 800;
    /** Magnifier scale; &lt;= 0 for none. */
    public float mAmplifierScale = 2.5f;
    public boolean mIsFullScreen;
    /** Pen size; &lt;= 0 keeps the view's own. */
    public float mPaintSize = -1;

    public GraffitiParams() {
    }

    protected GraffitiParams(Parcel in) {
        mImagePath = in.readString();
        mSavePath = in.readString();
        mSavePathIsDir = in.readInt() != 0;
        mEraserPath = in.readString();
        mEraserImageIsResizeable = in.readInt() != 0;
        mIsDrawableOutside = in.readInt() != 0;
        mChangePanelVisibilityDelay = in.readLong();
        mAmplifierScale = in.readFloat();
        mIsFullScreen = in.readInt() != 0;
        mPaintSize = in.readFloat();
    }

    public static DialogInterceptor getDialogInterceptor() {
        return dialogInterceptor;
    }

    public static void setDialogInterceptor(DialogInterceptor interceptor) {
        dialogInterceptor = interceptor;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mImagePath);
        dest.writeString(mSavePath);
        dest.writeInt(mSavePathIsDir ? 1 : 0);
        dest.writeString(mEraserPath);
        dest.writeInt(mEraserImageIsResizeable ? 1 : 0);
        dest.writeInt(mIsDrawableOutside ? 1 : 0);
        dest.writeLong(mChangePanelVisibilityDelay);
        dest.writeFloat(mAmplifierScale);
        dest.writeInt(mIsFullScreen ? 1 : 0);
        dest.writeFloat(mPaintSize);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GraffitiParams> CREATOR = new Creator<GraffitiParams>() {
        @Override
        public GraffitiParams createFromParcel(Parcel in) {
            return new GraffitiParams(in);
        }

        @Override
        public GraffitiParams[] newArray(int size) {
            return new GraffitiParams[size];
        }
    };
}
