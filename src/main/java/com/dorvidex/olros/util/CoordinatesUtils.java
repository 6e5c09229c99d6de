package com.dorvidex.olros.util;

public class CoordinatesUtils {

    /**
     * 是否点在网格图中
     * @param x          世界x坐标（不需要转换成栅格值）
     * @param y          世界y坐标（不需要转换成栅格值）
     * @param originX    原点x坐标
     * @param originY    原点y坐标
     * @param imageWidth 格子宽度
     * @param mapHeight  格子高度
     * @param resolution 分辨率
     * @return boolean
     */
    public static boolean isPointInRect(double x, double y, double originX, double originY, int imageWidth, int mapHeight, double resolution) {
        // Converts to grid units first; the grid y axis points down, the opposite of world y.
        double[] index = world2Pix(x, y, originX, originY, imageWidth, mapHeight, resolution);
        double pixelX = index[0];
        double pixelY = index[1];
        if (pixelX >= 0 && pixelY >= 0 && pixelX < imageWidth && pixelY < mapHeight) {
            return true;
        }
        return false;
    }

    /**
     * 将占用网格中的2D坐标（取格子中心）转换为真实世界的x和y坐标。
     *
     * @param pixelX     网格x坐标
     * @param pixelY     网格y坐标
     * @param originX    原点x坐标
     * @param originY    原点y坐标
     * @param imageWidth 格子宽度
     * @param mapHeight  格子高度
     * @param resolution 分辨率
     * @return [worldX, worldY]
     */
    public static double[] pix2World(double pixelX, double pixelY, double originX, double originY, int imageWidth, int mapHeight, double resolution) {
        // Adds half a cell to return the cell centre. The y axis is flipped, so the centre is half a
        // cell below the row's top: with mapHeight=100, pixelY=0, origin 0 and resolution 0.05,
        // worldY is (100-0.5)*0.05=4.975.
        return new double[]{originX + (pixelX + 0.5) * resolution, originY + (mapHeight - pixelY - 0.5) * resolution};
    }


    /**
     * 将真实世界的x和y坐标转换为占用网格中的2D坐标。
     *
     * @param worldX     世界x坐标
     * @param worldY     世界y坐标
     * @param originX    原点x坐标
     * @param originY    原点y坐标
     * @param imageWidth 格子宽度
     * @param mapHeight  格子高度
     * @param resolution 分辨率
     * @return [pixelX, pixelY]
     */
    public static double[] world2Pix(double worldX, double worldY, double originX, double originY, int imageWidth, int mapHeight, double resolution) {
        // Example: worldX=1, originX=0, resolution 0.05 gives 20. y is flipped: worldY=0 with
        // mapHeight=100 gives 100. There is no +0.5, so this is not the exact inverse of
        // pix2World. resolution must not be zero.
        return new double[]{(worldX - originX) / resolution, mapHeight - (worldY - originY) / resolution};
    }

    /**
     * 与 world2Pix 相同：将真实世界的x和y坐标转换为占用网格中的2D坐标。
     */
    public static double[] world2Pixs(double worldX, double worldY, double originX, double originY, int imageWidth, int mapHeight, double resolution) {
        // The body is identical to world2Pix, so any change must be made in both.
        return new double[]{(worldX - originX) / resolution, mapHeight - (worldY - originY) / resolution};
    }
}
