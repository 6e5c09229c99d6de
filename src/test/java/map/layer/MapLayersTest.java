/*
 * Robolectric tests of the point and path layers. Poses are fed directly to the layers, and the
 * tests read the layers' own fields, the flat point array and the built Path, rather than drawn
 * pixels. The path is judged by its bounds, which show which poses went into it.
 */
package map.layer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.model.Pose;
import map.view.MapView;

/** Map layers place poses at their pixel coordinates on the map bitmap. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MapLayersTest {

    private static Pose pixel(double x, double y) {
        Pose pose = new Pose();
        pose.setX(x);
        pose.setY(y);
        return pose;
    }

    @Test
    public void laserPointsGoToTheirPixels() {
        PointLayer layer = new PointLayer();
        layer.updatePoints(new ArrayList<>(Arrays.asList(pixel(1, 2), pixel(3, 4))));
        assertNull("a disabled layer ignores points", layer.points);

        layer.enable();
        layer.updatePoints(new ArrayList<>(Arrays.asList(pixel(1, 2), pixel(3, 4), pixel(5, 6))));
        // Each pose becomes an x, y pair in order, so three poses give six floats, and the earlier
        // call while disabled left nothing behind.
        assertArrayEquals(new float[]{1, 2, 3, 4, 5, 6}, layer.points, 0f);
    }

    /**
     * Builds a fresh visible layer and draws it once on a 100 × 100 canvas so that its path gets
     * built, then returns the path's bounds. draw must return the same canvas it was given.
     */
    private static RectF pathBounds(List<Pose> poses) {
        PathLayer layer = new PathLayer();
        layer.setVisible(true);
        layer.setPoints(poses);
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        assertEquals(canvas, layer.draw(canvas));
        RectF bounds = new RectF();
        // Android computes these bounds over all of the path's points, curve control points
        // included, so any pose used even as a control point widens them.
        layer.path.computeBounds(bounds, false);
        return bounds;
    }

    @Test
    public void pathCurvesThroughEveryNinthPoseSkippingNegativeOnes() {
        List<Pose> poses = new ArrayList<>();
        poses.add(pixel(10, 10));
        poses.add(pixel(20, 30));
        for (int i = 2; i < 9; i++) {
            poses.add(pixel(90, 90));          // between the 9-point steps: not drawn
        }
        poses.add(pixel(40, 40));
        poses.add(pixel(50, 60));
        poses.add(pixel(70, 70));              // the last pose starts no curve but ends the path
        // Poses 2 to 8 sit at (90, 90), and bounds that stop at 70 show that none of them became
        // an end point or a control point.
        assertEquals(new RectF(10, 10, 70, 70), pathBounds(poses));

        // After this change the bounds stop at (30, 35), so (50, 60) at index 10 has also left the
        // path along with the off-map pose.
        poses.set(9, pixel(-5, 40));           // off the map: that curve is dropped
        poses.set(11, pixel(30, 35));
        assertEquals(new RectF(10, 10, 30, 35), pathBounds(poses));

        assertEquals(new RectF(10, 10, 20, 30), pathBounds(Arrays.asList(pixel(10, 10), pixel(20, 30))));  // two poses
    }

    @Test
    public void pathIsDrawnOnceTheMapArrives() {
        PathLayer layer = new PathLayer();
        layer.setVisible(true);
        layer.setPoints(Arrays.asList(pixel(10, 10), pixel(20, 30)));
        MapView mapView = new MapView(Arrays.asList((Layer) layer));
        mapView.setProjection(() -> { });
        mapView.drawLayers();                  // no map yet: the path layer gets no canvas
        mapView.setBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        mapView.drawLayers();
        // The second pass has a bitmap, so it reaches the layer and builds its path.
        assertNotNull(layer.path);
    }
}
