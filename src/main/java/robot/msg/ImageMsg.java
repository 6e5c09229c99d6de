/*
 * Message whose data is preset to a new MapImage, which holds a map bitmap with its width, height,
 * originX, originY and resolution. Because MapImage is an inner class, outside code needs an
 * ImageMsg to create one, as in msg.new MapImage(). Callers reach those fields by casting
 * getData() to ImageMsg.MapImage; that cast fails once setData has stored something else.
 */
package robot.msg;

import android.graphics.Bitmap;

public class ImageMsg extends RobotBaseMsg {
    public ImageMsg() {
        super();
        // MapImage is an inner class, so every instance keeps a reference to this message.
        setData(new MapImage());
    }

    @Override
    public String toString() {
        // Delegates to RobotBaseMsg, whose output embeds MapImage's toString, e.g.
        // RobotBaseMsg{data=ImageInfo{width=0, height=0, bitmap=null, originX=0.0, originY=0.0,
        // resolution=0.0}, netStatus=0}.
        return super.toString();
    }

    /**
     * Every field starts at 0, 0.0 or null until its setter runs.
     */
    public class MapImage {
        public Bitmap bitmap;
        public int height;
        public double originX;
        public double originY;
        public double resolution;
        public int width;

        public Bitmap getBitmap() {
            return bitmap;
        }

        public int getHeight() {
            return height;
        }

        public double getOriginX() {
            return originX;
        }

        public double getOriginY() {
            return originY;
        }

        public double getResolution() {
            return resolution;
        }

        public int getWidth() {
            return width;
        }

        @Override
        public String toString() {
            return "ImageInfo{" +
                    "width=" + width +
                    ", height=" + height +
                    ", bitmap=" + bitmap +
                    ", originX=" + originX +
                    ", originY=" + originY +
                    ", resolution=" + resolution +
                    '}';
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public void setOriginY(double originY) {
            this.originY = originY;
        }

        public void setResolution(double resolution) {
            this.resolution = resolution;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public void setOriginX(double originX) {
            this.originX = originX;
        }
    }
}
