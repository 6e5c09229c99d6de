/*
 * Robolectric tests that drive the map widgets by hand. Views are measured and laid out at fixed
 * sizes, then fed synthetic MotionEvents straight into onTouchEvent, and each test reads the
 * widget's fields (speeds, angle, direction, tick alpha, thumb visibility). Markers get a pose and
 * a view transform instead, and their x, y, scale and rotation are checked against numbers worked
 * out from those inputs.
 */
package com.sellanor.library.widge.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.sellanor.library.widge.map.marker.Maker;
import com.sellanor.library.widge.map.marker.NavTargetView;
import com.sellanor.library.widge.map.marker.ReChargeMarker;
import com.sellanor.library.widge.map.marker.RobotPositionMarker;
import com.sellanor.library.widge.map.steeringwheel.VirtualJoystickView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import app.model.Pose;
import core.device.base.gui.drive.listener.MovingListener;

/**
 * The joystick's speeds and ticks and the target's direction from touches, and markers' placement
 * from pose, zoom and scale.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MapWidgetsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Measures the view at exactly size × size and places it at (0, 0). Without a window nothing
     * else lays the view out, so its widths and centre would stay zero.
     */
    private static void layOut(View view, int size) {
        view.measure(View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, size, size);
    }

    /**
     * Builds a single-pointer event at (x, y) in view coordinates and calls onTouchEvent directly,
     * which bypasses dispatchTouchEvent and any touch listener. The event is returned to the pool
     * afterwards.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.onTouchEvent(event);
        event.recycle();
    }

    private static void assertSpeeds(VirtualJoystickView joystick, double line, double ang) {
        assertEquals(line, joystick.lineSpeed, 1e-3);
        assertEquals(ang, joystick.angSpeed, 1e-3);
    }

    @Test
    public void joystickSpeedFollowsKnobPosition() {
        VirtualJoystickView joystick = new VirtualJoystickView(context);
        // Both callbacks are empty because the test reads the speeds from the view's fields, not
        // from onMove.
        joystick.setOnMovingListener(new MovingListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onMove(double line, double ang, int pointer) {
            }
        });
        // The 300 px pad: centre 150, full deflection from 110 px, dead zone 16.5 px.
        layOut(joystick, 400);
        assertEquals(300, joystick.joystickLayout.getWidth());

        touch(joystick, MotionEvent.ACTION_DOWN, 150, 0);        // straight up, past the rim
        assertSpeeds(joystick, 1, 0);
        // (150, 95) is 55 px above the centre, so 55 / 110 = 0.5 of full deflection. The 16.5 px
        // dead zone is 0.15 of that, and the rest is rescaled to give 0.35 / 0.85 = 0.41176.
        touch(joystick, MotionEvent.ACTION_MOVE, 150, 95);       // half way: (0.5 - 0.15) / 0.85
        assertSpeeds(joystick, 0.41176, 0);
        touch(joystick, MotionEvent.ACTION_MOVE, 300, 150);      // right: locked at 90°, turn right
        assertSpeeds(joystick, 0, -1);
        touch(joystick, MotionEvent.ACTION_MOVE, 0, 150);        // left: locked at 270°, turn left
        assertSpeeds(joystick, 0, 1);
        touch(joystick, MotionEvent.ACTION_MOVE, 150, 160);      // inside the dead zone
        assertSpeeds(joystick, 0, 0);
        touch(joystick, MotionEvent.ACTION_MOVE, 300, 300);      // back right: reversing keeps the turn sign
        // (300, 300) is 150 px right and 150 px down, 212 px out, so past full deflection, and at
        // 45° from straight back. Both speeds therefore have magnitude cos 45° = 0.7071.
        assertSpeeds(joystick, -0.7071, 0.7071);
        // (162, 10) is 12 px right and 140 px up, about 4.9° off vertical, so the angular speed
        // falls to zero along with the angle.
        touch(joystick, MotionEvent.ACTION_MOVE, 162, 10);       // 5° off straight ahead snaps to 0°
        assertEquals(0f, joystick.angle, 1e-3);
        assertEquals(0, joystick.angSpeed, 1e-3);
        // (138, 0) is 12 px left and 150 px up, about 4.6° left of vertical, and is reported as
        // 360, not 0.
        touch(joystick, MotionEvent.ACTION_MOVE, 138, 0);        // 5° left of up snaps to 360°: the up ticks light
        assertEquals(360f, joystick.angle, 1e-3);
        assertEquals(1f, joystick.angleTicks[0].getAlpha(), 1e-3);
        assertEquals(0.625f, joystick.angleTicks[1].getAlpha(), 1e-3);
        touch(joystick, MotionEvent.ACTION_UP, 150, 150);
    }

    /** A second finger at (x + 50, y) going down or up, the first at (x, y). */
    private static void touchSecond(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        properties[1].id = 1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = x;
        coords[0].y = y;
        coords[1].x = x + 50;
        coords[1].y = y;
        // Shifting 1 into the pointer index bits makes index 1, the second finger, the one acting.
        // The remaining arguments are meta and button state 0, precision 1, and device, edge
        // flags, source and flags 0.
        MotionEvent event = MotionEvent.obtain(now, now, action | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        view.onTouchEvent(event);
        event.recycle();
    }

    @Test
    public void navTargetIgnoresMovesAfterRelease() {
        NavTargetView target = new NavTargetView(context);
        // One-element arrays act as counters the anonymous listener can change, since it may
        // capture only effectively final locals.
        final int[] movesAfterEnd = {0};
        final boolean[] ended = {false};
        target.setOnMovingListener(new NavTargetView.MovingListener() {
            @Override
            public void onMove(double x, double y, int sector) {
                if (ended[0]) {
                    movesAfterEnd[0]++;
                }
            }

            @Override
            public void onMoveEnd() {
                ended[0] = true;
            }
        });
        layOut(target, 300);                                     // centre 150

        // (20, 155) is 130 px left of and 5 px below the centre, about 2° off horizontal, which
        // lands on the 270° left direction.
        touch(target, MotionEvent.ACTION_DOWN, 20, 155);         // left: snaps to 270°
        assertEquals(270f, target.direction, 1e-3);

        touchSecond(target, MotionEvent.ACTION_POINTER_DOWN, 20, 155);
        touchSecond(target, MotionEvent.ACTION_POINTER_UP, 20, 155);   // the second finger lifts: released
        assertTrue(ended[0]);
        // Straight up from the centre would give 0° if the first finger were still tracked. The
        // direction staying at 270° and the zero count of later onMove calls show it is not.
        touch(target, MotionEvent.ACTION_MOVE, 150, 20);         // the first keeps moving
        assertEquals(0, movesAfterEnd[0]);
        assertEquals(270f, target.direction, 1e-3);
        assertFalse(target.thumbVisible);
    }

    private static Pose pose(double x, double y, double yaw) {
        Pose pose = new Pose();
        pose.setX(x);
        pose.setY(y);
        pose.setYaw(yaw);
        return pose;
    }

    @Test
    public void markersSitOnTheirPoseScaledByZoom() {
        Maker robot = new RobotPositionMarker(context);
        Maker dock = new ReChargeMarker(context);
        for (Maker marker : new Maker[]{robot, dock}) {
            layOut(marker, 40);
            marker.setPosition(pose(2, 1, Math.PI / 2));
            marker.updatePosition(100, 50, 2, 50f);
            // origin + metres * px-per-metre, centred on the 40 px view
            assertEquals(180f, marker.getX(), 1e-3);
            assertEquals(80f, marker.getY(), 1e-3);
        }
        // The robot turns with its heading at half size; the dock stays upright at 0.3.
        assertEquals(1.0f, robot.getScaleX(), 1e-3);
        assertEquals(-90f, robot.getRotation(), 1e-3);
        assertEquals(0.6f, dock.getScaleY(), 1e-3);
        assertEquals(0f, dock.getRotation(), 1e-3);
    }
}
