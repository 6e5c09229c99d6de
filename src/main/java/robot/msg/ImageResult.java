/*
 * Carries an image outcome: bitmap, width, height, a success flag and a code. The no-argument
 * constructor leaves them null, 0 or false; the two-argument one sets success and code only, so
 * the bitmap stays null and both sizes 0 until the setters fill them.
 */
package robot.msg;

import android.graphics.Bitmap;

public class ImageResult  {
    public Bitmap bitmap;
    public int code;
    public int height;
    public int width;
    public boolean success;

    public ImageResult() {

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
     * Prints under the label "Result", e.g. new ImageResult(false, 2) gives Result{success=false,
     * code=2, width=0, height=0, bitmap=null}.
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

    public ImageResult(boolean success, int code) {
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
