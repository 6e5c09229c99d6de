/*
 * Carries a bitmap with its width and height, a success flag and a code. The no-argument
 * constructor leaves them null, false or 0; the two-argument one sets success and code, leaving
 * the bitmap null and both sizes 0 until the setters run.
 */
package robot.msg;

import android.graphics.Bitmap;

public class BitmapStatus {
    public Bitmap bitmap;
    public int height;
    public int width;
    public  boolean success;
    public int code;

    public BitmapStatus() {

    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getCode() {
        return code;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * Prints under the label "Result", e.g. new BitmapStatus(true, 0) gives Result{success=true,
     * code=0, width=0, height=0, bitmap=null}.
     */
    @Override
    public String toString() {
        return "Result{" +
                "success=" + success +
                ", code=" + code +
                ", width=" + width +
                ", height=" + height +
                ", bitmap=" + bitmap +
                '}';
    }

    public BitmapStatus(boolean success, int code) {
        this.success = success;
        this.code = code;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
