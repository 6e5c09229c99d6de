/*
 * Mutable holder for an operation outcome: a success flag and a numeric code, plus an optional
 * Bitmap with its width and height. Every field is public and also has a getter and a setter, and
 * RobotCurrentStatus overrides setCode.
 */
package robot.result;

import android.graphics.Bitmap;

public class Result {
    public boolean success;
    public int code;
    public Bitmap bitmap;
    public int width;
    public int height;

    public Result() {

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

    public boolean getSuccess() {
        return success;
    }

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

    /**
     * This constructor assigns the fields directly instead of calling setCode, so an overriding
     * setCode does not run here.
     */
    public Result(boolean success, int code) {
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
