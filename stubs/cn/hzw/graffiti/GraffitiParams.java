// Replacement for the unserved Graffiti library (cn.hzw.graffiti), written from its callers in this project.
package cn.hzw.graffiti;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

/** What a graffiti editor opens and how (sent as the "key_graffiti_params" extra). */
public class GraffitiParams implements Parcelable {

    /** Dialogs the editor may show. */
    public enum c_2 {SAVE, CLEAR_ALL, COLOR_PICKER}

    /** Takes over a dialog: returns true when it showed its own. */
    public interface DialogInterceptor {
        boolean a(Activity activity, GraffitiView graffitiView, c_2 dialogType);
    }

    private static DialogInterceptor dialogInterceptor;

    /** Path of the image to edit. */
    public String c;
    /** Where the result is saved: a file, or a folder when {@link #e}. */
    public String d;
    public boolean e;
    /** Path of the eraser image. */
    public String f;
    public boolean g = true;
    /** Whether strokes may start outside the image. */
    public boolean h;
    /** Delay before the paint panel changes visibility, in ms. */
    public long i = 800;
    /** Magnifier scale; &lt;= 0 for none. */
    public float j = 2.5f;
    public boolean k;
    /** Pen size; &lt;= 0 keeps the view's own. */
    public float l = -1;

    public GraffitiParams() {
    }

    protected GraffitiParams(Parcel in) {
        c = in.readString();
        d = in.readString();
        e = in.readInt() != 0;
        f = in.readString();
        g = in.readInt() != 0;
        h = in.readInt() != 0;
        i = in.readLong();
        j = in.readFloat();
        k = in.readInt() != 0;
        l = in.readFloat();
    }

    public static DialogInterceptor a() {
        return dialogInterceptor;
    }

    public static void setDialogInterceptor(DialogInterceptor interceptor) {
        dialogInterceptor = interceptor;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(c);
        dest.writeString(d);
        dest.writeInt(e ? 1 : 0);
        dest.writeString(f);
        dest.writeInt(g ? 1 : 0);
        dest.writeInt(h ? 1 : 0);
        dest.writeLong(i);
        dest.writeFloat(j);
        dest.writeInt(k ? 1 : 0);
        dest.writeFloat(l);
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
