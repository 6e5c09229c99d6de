package app.data;

/**
 * Converts between world coordinates and map grid cells. The origin is in world units and the
 * resolution is in world units per cell.
 */
public class GridCoordinates {

    /**
     * True when the point lies on the grid: 0 <= column < width and 0 <= row < height.
     */
    public static boolean isInBounds(double x, double y, double originX, double originY, int width, int height, double resolution) {
        double[] grid = worldToGrid(x, y, originX, originY, width, height, resolution);
        return grid[0] >= 0 && grid[1] >= 0 && grid[0] < width && grid[1] < height;
    }

    /**
     * The half cell moves the result to the centre of the cell. For example, column 0 at resolution
     * 0.05 maps to originX + 0.025.
     */
    public static double[] gridToWorld(double column, double row, double originX, double originY, int width, int height, double resolution) {
        // The grid row axis is flipped against the world y axis, so the row's centre is half a cell below its top
        return new double[]{originX + (column + 0.5D) * resolution, originY + (height - row - 0.5D) * resolution};
    }

    /**
     * Returns fractional cells. For example, origin (0,0), resolution 0.05, height 100 and point
     * (1,2) give column 20 and row 100 - 40 = 60.
     */
    public static double[] worldToGrid(double x, double y, double originX, double originY, int width, int height, double resolution) {
        return new double[]{(x - originX) / resolution, height - (y - originY) / resolution};
    }
}
