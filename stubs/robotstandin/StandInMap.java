/*
 * Stand-in for the robot device (not part of the app): one occupancy map of the loopback robot
 * stand-in, kept as a grid and stored as a PNG file per map name.
 */
package robotstandin;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Base64;

import javax.imageio.ImageIO;

/** Occupancy grid: 0 free, 100 occupied, -1 unknown; row 0 of the PNG is the top (largest y). */
public class StandInMap {
    public static final double RESOLUTION = 0.05;
    public static final int FREE = 0, OCCUPIED = 100, UNKNOWN = -1;

    public final int width, height;
    public final int[][] cells; // [row from bottom][col]

    public StandInMap(int width, int height, int fill) {
        this.width = width;
        this.height = height;
        cells = new int[height][width];
        for (int[] row : cells) java.util.Arrays.fill(row, fill);
    }

    /** A room with walls round its edge and a free inside. */
    public static StandInMap room(int size) {
        StandInMap m = new StandInMap(size, size, FREE);
        for (int i = 0; i < size; i++) {
            m.cells[0][i] = m.cells[size - 1][i] = m.cells[i][0] = m.cells[i][size - 1] = OCCUPIED;
        }
        return m;
    }

    /** The map's lower-left corner sits so that (0,0) is its centre. */
    public double originX() {
        return -width * RESOLUTION / 2;
    }

    public double originY() {
        return -height * RESOLUTION / 2;
    }

    public int col(double x) {
        return (int) Math.floor((x - originX()) / RESOLUTION);
    }

    public int row(double y) {
        return (int) Math.floor((y - originY()) / RESOLUTION);
    }

    public int get(double x, double y) {
        int c = col(x), r = row(y);
        return c < 0 || r < 0 || c >= width || r >= height ? UNKNOWN : cells[r][c];
    }

    /** Sets every cell within radius cells of (x, y). */
    public void paint(double x, double y, int radius, int value) {
        int c0 = col(x), r0 = row(y);
        for (int r = r0 - radius; r <= r0 + radius; r++) {
            for (int c = c0 - radius; c <= c0 + radius; c++) {
                if (r >= 0 && c >= 0 && r < height && c < width && (r - r0) * (r - r0) + (c - c0) * (c - c0) <= radius * radius) {
                    cells[r][c] = value;
                }
            }
        }
    }

    public StandInMap copy() {
        StandInMap m = new StandInMap(width, height, FREE);
        for (int r = 0; r < height; r++) m.cells[r] = cells[r].clone();
        return m;
    }

    public byte[] toPng() {
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_GRAY);
        for (int r = 0; r < height; r++) {
            for (int c = 0; c < width; c++) {
                int v = cells[r][c] == FREE ? 254 : cells[r][c] == OCCUPIED ? 0 : 205;
                img.getRaster().setSample(c, height - 1 - r, 0, v);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    public static StandInMap fromPng(byte[] png) throws IOException {
        BufferedImage img = ImageIO.read(new ByteArrayInputStream(png));
        if (img == null) throw new IOException("not an image");
        StandInMap m = new StandInMap(img.getWidth(), img.getHeight(), FREE);
        for (int r = 0; r < m.height; r++) {
            for (int c = 0; c < m.width; c++) {
                int v = img.getRGB(c, m.height - 1 - r) & 0xff;
                m.cells[r][c] = v < 50 ? OCCUPIED : v > 250 ? FREE : UNKNOWN;
            }
        }
        return m;
    }

    /** Base64 PNG text, with or without a data-URI prefix. */
    public static StandInMap fromBase64(String text) throws IOException {
        String b64 = text.substring(text.indexOf(',') + 1).trim();
        return fromPng(Base64.getMimeDecoder().decode(b64));
    }

    public String toDataUri() {
        return "data:image/png;base64," + Base64.getEncoder().encodeToString(toPng());
    }

    public void save(File file) throws IOException {
        java.nio.file.Files.write(file.toPath(), toPng());
    }

    public static StandInMap load(File file) throws IOException {
        return fromPng(java.nio.file.Files.readAllBytes(file.toPath()));
    }
}
