/*
 * Carries a bitmap outcome: the image with its width and height, plus done and success flags and a
 * code. The no-argument constructor leaves every field null, false or 0; the two-argument one sets
 * done and code only, so success stays false until setSuccess runs.
 */
package robot.msg;

import android.graphics.Bitmap;

public class BitmapResultMsg {
    public Bitmap bitmap;
    public int height;
    public boolean success;
    public int width;
    public boolean done;
    public int code;

    public BitmapResultMsg() {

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

    public boolean isDone() {
        return done;
    }

    /**
     * done is not printed, e.g. new BitmapResultMsg(true, 3) prints Result{success=false, code=3,
     * width=0, height=0, bitmap=null}.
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

    public BitmapResultMsg(boolean done, int code) {
        this.done = done;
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

    public void setDone(boolean done) {
        this.done = done;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
