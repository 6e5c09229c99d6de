/*
 * Circular direction dial. updateAngle turns a touch into a direction (0 up, 90 right, 180 down,
 * 270 left) that snaps to axes, a counter-clockwise angle, and a normalised distance and speed.
 * These drive the degree marks, thumb rotation, angle label and MovingListener. onLayout must run
 * first to set center, pixelScale and innerRadius from the joystick layout width. onTouchEvent
 * calls showThumb on down, updateAngle on down and move, and release on up or cancel, which
 * reports the angle; forwardTouch lets another view drive the dial with offset coordinates.
 */
package com.sellanor.library.widge.map.marker;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellanor.euler.R;

import java.text.DecimalFormat;
import java.util.Timer;

public class NavTargetView extends RelativeLayout implements Animation.AnimationListener {

    /**
     * Maps pixel distance to rho: pixelScale = SCALE_FACTOR/(size/2), so rho reaches 1 at
     * (size/2)/1.363636 px, e.g. 110 px for a 300 px layout.
     */
    public static final float SCALE_FACTOR = 1.363636F;

    public static final float EPSILON = 0.001F; // so close it might as well be equal

    public static final int INVALID_ID = -1;

    /**
     * Degrees over which a degree mark fades to zero alpha; init also uses it as the label's
     * starting radius in pixels.
     */
    public static final float FADE_RANGE = 40;

    /**
     * Half-width in degrees of the sticky zone around 90 and 270 once onAxis is set.
     */
    public static final float SNAP_ANGLE = 20;

    /**
     * Pixel radius of the thumb hit area in hitsThumb, and the base of innerRadius.
     */
    public static final float THUMB_RADIUS = 16.5F;

    public static final long DURATION_MS = 200l;

    /**
     * NaN until onLayout runs, as are center and size, so a touch handled before the first layout
     * yields NaN speed and direction.
     */
    public float innerRadius = Float.NaN;// 内圈半径

    public float offsetX;

    public float offsetY;

    public float center = Float.NaN;

    public float pixelScale;

    public float direction;

    public float angle;

    public float speed;

    public float distance;

    public float size = Float.NaN;

    /**
     * the component holding the joystick graphic
     */
    public RelativeLayout joystickLayout;

    public float baseRadius = Float.NaN;

    public boolean dragging;

    /**
     * Were we snapped when the user started dragging
     */
    public boolean onAxis;

    // 方向文本
    public TextView angleText;

    public ImageView[] degreeMarks;

    public float snapMargin = 10.0F;

    public ImageView sensorEncoderView;

    public ImageView thumbView;

    /**
     * INVALID_ID after a release, which makes onTouchEvent ignore ACTION_MOVE until the next down.
     */
    public int pointerId = INVALID_ID;

    public DecimalFormat degreeFormat;

    public int sector = -1;

    public boolean holonomic;

    public Timer timer;

    public float snapOffset;

    public volatile boolean snapped;

    /**
     * Thumb position relative to center, saved from the thumb translation on release; hitsThumb
     * and the drag path measure from it.
     */
    public Point offset;

    public volatile boolean thumbVisible;

    public volatile float angleRate;

    public MovingListener movingListener;

    public TouchUpListener touchUpListener;

    public TouchDownListener touchDownListener;

    /**
     * viewport coordinates are origin-centered on the view, not upper-left-corner-centered
     */
    public boolean useOffset;

    public NavTargetView(Context context) {
        super(context);
        init(context);
    }


    /**
     * With a margin of 10, a direction within 10 degrees of a multiple of 90 is pulled onto it
     * while not on an axis.
     */
    public void setCoarseSnap() {
        snapMargin = 10F;
    }

    private boolean approxEquals(float a, float b) {
        return Math.abs(a - b) < EPSILON;
    }

    /**
     * Compute crap from touch x and y
     *
     * @param x the x component of the touch point
     * @param y the y component of the touch point
     */
    private void updateAngle(final float x, final float y) {
        float base = x - center;
        float alt = y - center;
        sector = -1;
        // Both values come from the same offsets, with y growing downward: right of centre gives
        // direction 90 and angle 0, above gives 0 and 90, left gives 270 and -180, below gives 180
        // and -90. Only direction is snapped; release reports angle.
        angle = (float) ((Math.atan2(base, alt) * 180.0f / Math.PI) - 90);
        direction = (float) ((Math.atan2(alt, base) * 180.0f / Math.PI) + 90);
        // Only the upper-left quadrant comes out negative; it is moved into [0, 360), so the left
        // side snaps to 270 from above as from below.
        if (direction < 0) {
            direction += 360;
        }
        // Distance is scaled so the outer edge is 1; speed rises linearly from 0 at innerRadius to
        // 1, e.g. innerRadius 0.15 and rho 0.575 give 0.425/0.85=0.5.
        float rho = (float) Math.sqrt(base * base + alt * alt) * pixelScale;
        distance = rho;
        speed = (rho - innerRadius) / (1 - innerRadius);
        // Both values are clamped to 1 outside the dial, and speed is zeroed inside the thumb
        // radius.
        if (rho >= 1) {
            speed = distance = 1;
        } else if (rho < innerRadius) {
            speed = 0;
        }
        if (!onAxis) {
            // Degrees past the last multiple of 90: direction 95 gives 5 and becomes 90; 352 gives
            // 82 and becomes 360, which is not folded to 0. Only landing on 90 or 270 sets onAxis.
            float snapTo = (direction + 360) % 90;
            if (snapTo < snapMargin) {
                direction -= snapTo;
            } else if (snapTo > 90 - snapMargin) {
                direction += 90 - snapTo;
            }
            if (approxEquals(direction, 90) || approxEquals(direction, 270)) {
                onAxis = true;
            }
        } else { // we were already on axis, so be sticky instead of bounding right
            // Once on an axis, direction holds at 90 or 270 until it is 20 or more degrees away,
            // e.g. 105 stays 90 while 115 keeps its value and clears onAxis.
            if (angleDiff((direction + 360) % 360, 90) < SNAP_ANGLE) {
                direction = 90;
            } else if ((angleDiff((direction + 360) % 360, 270) < SNAP_ANGLE)) {
                direction = 270;
            } else {
                onAxis = false;
            }
        }
        updateDegreeMarks();
        setThumbOffset(0f, 0f);
        updateAngleText();
        // Holonomic views skip this report; at speed 0.5, direction 90 sends x≈0, y=-0.5 and
        // direction 0 sends x=0.5, y=0.
        if (!holonomic && movingListener != null) {
            movingListener.onMove(speed * Math.cos(direction * Math.PI / 180), -speed * Math.sin(direction * Math.PI / 180), sector);
        }
        // Runs after updateAngleText, so the label is refreshed on the event that enters a snap
        // and then stays unchanged while snapped.
        updateSnap();

    }

    private float angleDiff(float angle, float target) {
        // Shortest angular distance within 180 degrees. Example: 350 against 10 gives
        // |(350+540-10)%360-180| = 20. Adding 540 keeps the operand positive for angles in
        // [0, 360].
        return Math.abs((angle + 540 - target) % 360 - 180);
    }

    /**
     * Runs on every ACTION_DOWN, forwarded ones included, so the TouchDownListener fires for each
     * forwarded event too.
     */
    private void showThumb() {
        thumbView.setAlpha(1.0F);
        angleText.setAlpha(1.0F);
        sensorEncoderView.setAlpha(0F);
        for (ImageView mark : degreeMarks) {
            mark.setVisibility(VISIBLE);
        }
        thumbVisible = true;
        if (touchDownListener != null) {
            touchDownListener.onTouchDown();
        }
    }

    /**
     * Set the snap angle.
     * 吸附角度
     */
    private void updateSnap() {
        if (!snapped) {
            if (approxEquals(direction, 270)) {
                snapOffset = 0;
                snapped = true;
            } else if (approxEquals(direction, 90)) {
                snapOffset = 15;
                snapped = true;
            }
        } else {
            if (!approxEquals(direction, 270) && !approxEquals(direction, 90)) {
                clearSnap();
            }
        }
    }

    private void clearSnap() {
        snapped = false;
    }

    private void updateAngleText() {
        if (!snapped) {
            if (degreeFormat == null) {
                degreeFormat = new DecimalFormat("0.00");
            }
            angleText.setText(degreeFormat.format(angle) + "°");
            // Puts the label size/2.6 px from the centre, opposite the direction: direction 90
            // uses 180 degrees, so a 300 px dial places it about 115 px to the left.
            angleText.setTranslationX((float) ((size / 2.6) * Math.cos((direction + 90) * Math.PI / 180)));
            angleText.setTranslationY((float) ((size / 2.6) * Math.sin((direction + 90) * Math.PI / 180)));
        }
    }

    /**
     * Both callers pass (0, 0), so the thumb stays centred and only its rotation follows the
     * direction.
     */
    private void setThumbOffset(float x, float y) {
        thumbView.setTranslationX(-THUMB_RADIUS);
        thumbView.setTranslationY(-THUMB_RADIUS);
        thumbView.setRotation(direction);
        thumbView.setTranslationX(x);
        thumbView.setTranslationY(y);
    }

    private void updateDegreeMarks() {
        for (int i = 0; i < degreeMarks.length; i++) {
            // Mark i sits at i*15 degrees and fades linearly over FADE_RANGE: with direction 90
            // the 105 mark gets 1-15/40=0.625 and the 135 mark gets 0.
            float diff = angleDiff(i * 15, direction);
            if (diff < FADE_RANGE) {
                degreeMarks[i].setAlpha(1 - (diff / FADE_RANGE));
            } else {
                degreeMarks[i].setAlpha(0);
            }
        }
    }

    private void release() {
        if (touchUpListener != null) {
            // Reports the unsnapped angle before any state is reset.
            touchUpListener.onAngleReleased(angle);
        }
        angleText.setAlpha(0.4F);
        sensorEncoderView.setTranslationX(thumbView.getTranslationX());
        sensorEncoderView.setTranslationY(thumbView.getTranslationY());
        sensorEncoderView.setAlpha(0.4F);
        // The thumb translation is saved as the new offset before the thumb returns to (0, 0); the
        // encoder image stays at that spot with 0.4 alpha.
        offset.x = (int) thumbView.getTranslationX();
        offset.y = (int) thumbView.getTranslationY();
        setThumbOffset(0f, 0f);
        pointerId = INVALID_ID;

        if (movingListener != null) {
            movingListener.onMoveEnd();
        }

        thumbVisible = false;
        clearSnap();

        for (ImageView mark : degreeMarks) {
            mark.setVisibility(INVISIBLE);
        }

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // post queues the reset on the UI thread, so distance and speed are cleared after this
        // callback returns.
        post(new Runnable() {
            public void run() {
                distance = 0;
                speed = 0;
                updateAngleText();
            }
        });
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }


    public void setFineSnap() {
        // With a margin of 1, direction 95 is no longer pulled onto 90 unless the dial is already
        // on an axis.
        snapMargin = 1F;
    }


    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A non-square layout, or one narrower than 200 or wider than 400 px, clears any
        // OnTouchListener set on this view; onTouchEvent still receives events.
        if (joystickLayout.getWidth() != joystickLayout.getHeight()) {
            this.setOnTouchListener(null);
        }
        size = joystickLayout.getWidth();
        if (size < 200 || size > 400) {
            setOnTouchListener(null);
        }
        // center uses integer division, e.g. width 301 gives 150; with size 300,
        // pixelScale≈0.00909 and innerRadius≈0.15.
        center = joystickLayout.getWidth() / 2;
        pixelScale = SCALE_FACTOR / (size / 2);
        innerRadius = pixelScale * THUMB_RADIUS;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN://第一个手指按下事件
                // useOffset is set by forwardTouch; each forwarded down recomputes the offset as
                // the touch position relative to the view centre minus the previous offset, and
                // every coordinate passed on subtracts it.
                if (useOffset) {
                    offsetX = event.getX() - getWidth() / 2 - (useOffset ? offsetX : 0);// offset
                    offsetY = event.getY() - getHeight() / 2 - (useOffset ? offsetY : 0);
                }
                pointerId = event.getPointerId(event.getActionIndex());
                showThumb();
                // A down on the thumb starts a drag that feeds the saved thumb position, not the
                // finger, to updateAngle.
                if (hitsThumb(event.getX(event.getActionIndex()) - (useOffset ? offsetX : 0),
                        event.getY(event.getActionIndex()) - (useOffset ? offsetY : 0))) {
                    dragging = true;
                    updateAngle(offset.x + center, offset.y + center);
                } else {
                    updateAngle(event.getX(event.getActionIndex()) - (useOffset ? offsetX : 0),
                            event.getY(event.getActionIndex()) - (useOffset ? offsetY : 0));
                }
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:// 当触屏上已经有一个手指按下的时候，再有一个手指按下的事件
                break;
            // Any finger lifting, including a secondary one, ends the whole gesture and clears the
            // forwarded offset.
            case MotionEvent.ACTION_UP://最后一个手指抬起事件
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_UP://触屏上有多个手指，其中的一个手指抬起的事件
                release();
                if (useOffset) {
                    offsetX = 0;
                    offsetY = 0;
                    useOffset = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The move is only handled while the action index is within the pointer count and
                // the gesture is not released. The primary pointer's coordinates are used.
                if (event.getPointerCount() > event.getActionIndex() && pointerId != INVALID_ID) {
                    // While dragging, the input stays at the saved thumb position until the finger
                    // leaves the thumb radius; after that the finger is followed.
                    if (dragging) {
                        boolean inBounds = hitsThumb(event.getX() - (useOffset ? offsetX : 0),
                                event.getY() - (useOffset ? offsetY : 0));
                        if (inBounds) {
                            updateAngle(offset.x + center, offset.y + center);
                        } else {
                            dragging = false;
                        }
                    } else {
                        updateAngle(event.getX() - (useOffset ? offsetX : 0),
                                event.getY() - (useOffset ? offsetY : 0));
                    }
                }
                break;
        }
        // Every event is consumed, including ACTION_POINTER_DOWN, which changes nothing.
        return true;
    }

    /**
     * True when (x, y) lies within THUMB_RADIUS of center plus offset, e.g. center 150 and offset
     * (0, 0) accept (160, 160), about 14.1 px away.
     */
    private boolean hitsThumb(float x, float y) {
        // right in the centers
        return (Math.sqrt((x - offset.x - center) * (x - offset.x - center) + (y - offset.y - center) * (y - offset.y - center)) < THUMB_RADIUS);
    }

    /**
     * Forwards a touch event to this control.  Used to magically commandeer touches
     *
     * @param e the event which should be handled by this control
     */
    public void forwardTouch(MotionEvent e) {
        // Changes the caller's event to ACTION_DOWN in place, so it still reads as a down after
        // this returns.
        useOffset = true;
        e.setAction(MotionEvent.ACTION_DOWN);
        onTouchEvent(e);
    }

    public NavTargetView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public NavTargetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setGravity(Gravity.CENTER);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.direction_view, this, true);//布局

        this.joystickLayout = (RelativeLayout) findViewById(R.id.virtual_joystick_layout);//主
        this.angleText = (TextView) findViewById(cn.hzw.graffiti.R.id.piecePlace_dot_1);//文本
        this.thumbView = (ImageView) findViewById(cn.hzw.graffiti.R.id.view_offset_helper);//控制图标
        int index = 0;
        // Index i holds the mark for i*15 degrees, which updateDegreeMarks relies on.
        degreeMarks = new ImageView[24];
        degreeMarks[index++] = (ImageView) findViewById(R.id.widget_0_degrees);
        degreeMarks[index++] = (ImageView) findViewById(R.id.widget_15_degrees);
        degreeMarks[index++] = (ImageView) findViewById(R.id.widget_30_degrees);
        degreeMarks[index++] = (ImageView) findViewById(R.id.widget_45_degrees);
        degreeMarks[index++] = (ImageView) findViewById(R.id.widget_60_degrees);
        degreeMarks[index++] = (ImageView) findViewById(R.id.widget_75_degrees);
        degreeMarks[index++] = (ImageView) findViewById(R.id.widget_90_degrees);
        degreeMarks[index++] = (ImageView) findViewById(R.id.widget_105_degrees);
        degreeMarks[index++] = (ImageView) findViewById(R.id.widget_120_degrees);
        degreeMarks[index++] = (ImageView) findViewById(R.id.widget_135_degrees);
        degreeMarks[index++] = (ImageView) findViewById(R.id.widget_150_degrees);
        degreeMarks[index++] = (ImageView) findViewById(R.id.widget_165_degrees);
        degreeMarks[index++] = (ImageView) findViewById(R.id.widget_180_degrees);
        degreeMarks[index++] = (ImageView) findViewById(R.id.widget_195_degrees);
        degreeMarks[index++] = (ImageView) findViewById(R.id.widget_210_degrees);
        degreeMarks[index++] = (ImageView) findViewById(R.id.widget_225_degrees);
        degreeMarks[index++] = (ImageView) findViewById(R.id.widget_240_degrees);
        degreeMarks[index++] = (ImageView) findViewById(R.id.widget_255_degrees);
        degreeMarks[index++] = (ImageView) findViewById(R.id.widget_270_degrees);
        degreeMarks[index++] = (ImageView) findViewById(R.id.widget_285_degrees);
        degreeMarks[index++] = (ImageView) findViewById(R.id.widget_300_degrees);
        degreeMarks[index++] = (ImageView) findViewById(R.id.widget_315_degrees);
        degreeMarks[index++] = (ImageView) findViewById(R.id.widget_330_degrees);
        degreeMarks[index++] = (ImageView) findViewById(R.id.widget_345_degrees);
        //default init
        for (ImageView mark : degreeMarks) {
            mark.setAlpha(0F);
            mark.setVisibility(INVISIBLE);
        }
        // Runs while direction is still its default 0, putting the label FADE_RANGE px below
        // centre.
        angleText.setTranslationX((float) (FADE_RANGE * Math.cos((direction + 90) * Math.PI / 180)));
        angleText.setTranslationY((float) (FADE_RANGE * Math.sin((direction + 90) * Math.PI / 180)));
        direction = 0;
        updateDegreeMarks();
        this.sensorEncoderView = (ImageView) findViewById(cn.hzw.graffiti.R.id.sensor_left_encoder);
        // Must exist before any touch, because hitsThumb and release read it.
        offset = new Point(0, 0);
        holonomic = false;
        for (ImageView mark : degreeMarks) {
            mark.setVisibility(INVISIBLE);
        }
    }

    /**
     * Sets whether this view is used by a holonomic robot.  If it is, moves are not reported to the moving
     * listener
     *
     * @param holonomic true, if the robot is holonomic, false otherwise
     */
    public void setHolonomic(boolean holonomic) {
        this.holonomic = holonomic;
    }

    /**
     * Sets the moving listener.
     *
     * @param listener the moving listener
     */
    public void setOnMovingListener(MovingListener listener) {
        this.movingListener = listener;
    }


    /**
     * Sets the listener that will be notified on touch up event
     * 设置事件的监听器，用来监听手指抬起事件
     *
     * @param listener the listener to notify
     */
    public void setOnTouchUpListener(TouchUpListener listener) {
        this.touchUpListener = listener;
    }

    /**
     * Sets the listener that will be notified on touch down event
     * 设置事件的监听器，用来监听手指按下事件
     *
     * @param listener the listener to notify
     */
    public void setOnTouchDownListener(TouchDownListener listener) {
        this.touchDownListener = listener;
    }

    public interface MovingListener {
        /**
         * On move.
         *
         * @param x      the x
         * @param y      the y
         * @param sector 虚拟摇杆的方向
         */
        void onMove(double x, double y, int sector);

        /**
         * On move end.
         */
        void onMoveEnd();
    }

    public interface TouchUpListener {
        void onAngleReleased(double angle);
    }

    public interface TouchDownListener {
        void onTouchDown();
    }

    public void setThumbDivetBg(int bg) {
        if (thumbView != null) {
            thumbView.setImageResource(bg);
        }
    }

    /**
     * Scales only the thumb image; NavTargetMarker sets 0.8 while pressed and 1.0 after release.
     */
    public void setThumbDivetScale(float scale) {
        thumbView.setScaleX(scale);
        thumbView.setScaleY(scale);
    }
}
