/*
 * A round on-screen joystick that turns a touch into a direction angle and a 0 to 1 magnitude,
 * moves the knob, disk and 24 angle ticks to match, and stores a linear and an angular speed
 * derived from them. onTouchEvent sends presses and moves to setKnobTouched, which computes angle
 * and magnitude, snaps the angle toward the axes, redraws and writes lineSpeed and angSpeed. Each
 * press starts a fresh SpeedThread whose ticks report those fields to the MovingListener. Release
 * zeroes the speeds, animates the disk back, stops the thread and hides the indicators. onLayout
 * must run before the first touch, since it replaces the NaN starting values of centerX, scale and
 * lastDeadZone.
 */
package com.sellanor.library.widge.map.steeringwheel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import core.device.base.gui.drive.listener.MovingListener;
import core.device.base.gui.drive.speed.SpeedThread;

import com.sellanor.euler.R;

import java.util.Timer;
import java.util.TimerTask;

public class VirtualJoystickView extends RelativeLayout implements Animation.AnimationListener {

    public static final float SCALE_FACTOR = 1.363636f;
    public static final float EPSILON = 1e-3f;
    public static final int INVALID_POINTER = -1;
    /**
     * Degrees over which a tick fades: a tick on the angle gets alpha 1, one 20 degrees away 0.5,
     * one 40 or more degrees away 0.
     */
    public static final float TICK_THRESHOLD = 40f;
    /**
     * Once the angle is locked, it stays pinned to 90 or 270 while it is less than this many
     * degrees from that axis.
     */
    public static final float ANGLE_TOLERANCE = 20f;
    /**
     * Used both as the pixel radius of the knob hit circle and, multiplied by scale, as the
     * dead-zone fraction.
     */
    public static final float KNOB_RADIUS = 16.5f;
    public static final long TIMER_DELAY_MS = 200;

    public volatile float rotation = 0.0F;
    /**
     * Dead-zone fraction of the full range, set in onLayout as scale * KNOB_RADIUS; NaN until the
     * first layout.
     */
    public float lastDeadZone = Float.NaN;
    /**
     * Centre of the joystick in pixels; the same value serves as both the x and the y centre
     * throughout.
     */
    public float centerX = Float.NaN;
    public double angSpeed = 0.0;
    public double lineSpeed = 0.0;
    /**
     * Reset to INVALID_POINTER on every knob update and passed as the third argument of each
     * MovingListener.onMove.
     */
    public int currentPointerIndex = INVALID_POINTER;
    /**
     * Degrees on either side of a multiple of 90 within which an unlocked angle is snapped onto
     * it.
     */
    public float tolerance = 10.0F;
    public float joystickSize = Float.NaN;
    public int activePointerId = INVALID_POINTER;
    public boolean isDragging;
    /**
     * Turns a pixel distance from the centre into a fraction of the full range; a fraction of 1 or
     * more counts as full deflection.
     */
    public float scale;
    public View rootView;
    public RelativeLayout joystickLayout;
    public ImageView indicatorArrow;
    public ImageView indicatorRing;
    public ImageView leftEncoderSensor;
    /**
     * Direction in degrees in [0, 360): 0 is straight up, 90 right, 180 down and 270 left, growing
     * clockwise on screen.
     */
    public float angle;
    /**
     * Scaled distance capped at 1, also used as the disk's scale factor.
     */
    public float currValue;
    public ImageView joystickDisk;
    /**
     * Magnitude after the dead zone is removed, from 0 to 1; the label shows it as a percentage.
     */
    public float normalizedValue;
    public ImageView joystickKnob;
    /**
     * Knob offset from the centre in pixels, saved at release; a later press within KNOB_RADIUS of
     * this spot resumes from it.
     */
    public Point dragStart;
    public SpeedThread speedThread;
    /**
     * True while the axis indicators are shown for a locked angle; the timer task checks it before
     * making them visible.
     */
    public volatile boolean onAnimate;
    public ImageView[] angleTicks;
    public TextView angleTextView;
    /**
     * Base rotation of the indicator arrow: 0 for a lock at 270 and 15 for a lock at 90.
     */
    public float startingAngle;
    public MovingListener movingListener;
    /**
     * Set when the snapped angle lands on 90 or 270, and cleared once the angle moves
     * ANGLE_TOLERANCE or more away from both.
     */
    public boolean isLocked;
    public float snappedAngle = Float.NaN;
    /**
     * When true, setKnobTouched leaves lineSpeed and angSpeed unchanged.
     */
    public boolean ignoreSpeed;
    public TouchEventListener touchEventListener;


    /**
     * Press, move and release callbacks; every call made in this class passes null rather than the
     * MotionEvent.
     */
    public interface TouchEventListener {
        void onPress(MotionEvent motionEvent);

        void onMove(MotionEvent motionEvent);

        void onRelease(MotionEvent motionEvent);
    }

    public VirtualJoystickView(Context context) {
        super(context);
        // All three constructors inflate the layout and look up the children the same way.
        initViewsWithHolder(context);
    }

    public VirtualJoystickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViewsWithHolder(context);
    }

    public VirtualJoystickView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViewsWithHolder(context);
    }

    /**
     * Places the label a quarter of joystickSize from the centre on the side opposite the knob:
     * angle 0 (knob up) gives a translation of (0, size/4), below the centre. The position stays
     * fixed while indicators are shown, but the text still updates.
     */
    private void applyAngleTextAnimation() {
        if (!this.onAnimate) {
            this.angleTextView.setTranslationX((float) (this.joystickSize / 4.0F * Math.cos((this.angle + 90.0F) * Math.PI / 180.0D)));
            this.angleTextView.setTranslationY((float) (this.joystickSize / 4.0F * Math.sin((this.angle + 90.0F) * Math.PI / 180.0D)));
        }
        // Truncates to a whole percent: a magnitude of 0.756 shows as 75%.
        this.angleTextView.setText(String.valueOf((int) (this.normalizedValue * 100.0F)) + "%");
    }

    private void applyKnobMovement(float currentX, float currentY) {
        this.joystickKnob.setTranslationX(-KNOB_RADIUS);
        this.joystickKnob.setTranslationY(-KNOB_RADIUS);
        // The knob turns to face the angle and then moves by the offset from its laid-out place.
        this.joystickKnob.setRotation(this.angle);
        this.joystickKnob.setTranslationX(currentX);
        this.joystickKnob.setTranslationY(currentY);
    }

    /**
     * Core of the control: turns a touch point in view pixels into angle, magnitude, knob offset
     * and speeds, then redraws.
     */
    private void setKnobTouched(float touchX, float touchY) {
        TouchEventListener listener = this.touchEventListener;
        if (listener != null) {
            listener.onMove(null);
        }

        float centerX = this.centerX;
        // Offsets are measured from the centre of the joystick, with y growing downward.
        float offsetX = touchX - centerX;
        float offsetY = touchY - centerX;

        currentPointerIndex = INVALID_POINTER;

        // atan2 gives 0 to the right, and adding 90 puts 0 at the top. For example, a touch
        // straight above the centre gives atan2 = -90, which becomes 0; a touch to the left gives
        // 180 + 90 = 270.
        float angle = (float) (Math.atan2(offsetY, offsetX) * 180.0D / Math.PI + 90.0D);
        this.angle = angle;
        // After the +90 shift the result lies in (-90, 270], so adding 360 to negatives brings
        // every angle into [0, 360).
        if (angle < 0.0F) {
            this.angle = angle + 360.0F;
        }

        // Example with a 400 px joystick: scale is 1.363636 / 200 = 0.006818, so a touch 100 px
        // out gives 0.682.
        float scaledDistance = (float) Math.sqrt(offsetX * offsetX + offsetY * offsetY) * this.scale;
        this.currValue = scaledDistance;
        float lastDeadZone = this.lastDeadZone;
        // The dead zone is cut off and the rest stretched back to 0..1. With a 400 px joystick
        // lastDeadZone is 0.1125, so 0.682 maps to (0.682 - 0.1125) / 0.8875 = 0.641.
        this.normalizedValue = (scaledDistance - lastDeadZone) / (1.0F - lastDeadZone);

        // Beyond the full range, dividing by the scaled distance pulls the knob back to radius
        // 1/scale. For a 400 px joystick that is 146.7 px, so a touch 200 px out (scaled 1.364)
        // places the knob at 146.7 px.
        if (scaledDistance >= 1.0F) {
            offsetX = offsetX / scaledDistance;
            offsetY = offsetY / scaledDistance;
            this.normalizedValue = 1.0F;
            this.currValue = 1.0F;
        } else {
            // Inside the dead zone the knob stays centred and the magnitude is 0, but the angle
            // still follows the finger.
            if (scaledDistance < lastDeadZone) {
                this.normalizedValue = 0.0F;
                offsetX = 0.0F;
                offsetY = 0.0F;
            }
        }

        if (!this.isLocked) {
            float currentAngle = this.angle;
            // angle is already in [0, 360), so adding 360 does not change the remainder. With a
            // tolerance of 10, an angle of 95 leaves 5 and snaps down to 90, and 84 leaves 84
            // (more than 80) and snaps up to 90.
            float angleMod90 = (360.0F + currentAngle) % 90.0F;
            if (angleMod90 < this.tolerance) {
                this.angle = currentAngle - angleMod90;
            } else if (angleMod90 > 90.0F - this.tolerance) {
                this.angle = currentAngle + (90.0F - angleMod90);
            }

            // Only the left and right axes lock; a snap to 0 or 180 leaves the control unlocked.
            if (this.approxEquals(this.angle, 90.0F) || this.approxEquals(this.angle, 270.0F)) {
                this.isLocked = true;
            }
        } else {
            // While locked, 105 is 15 degrees from 90 and is pinned back to 90, but 115 is 25
            // degrees away, so the lock is released and 115 is kept for this update.
            if (!(this.angleDiff((this.angle + 360.0F) % 360.0F, 90.0F) < ANGLE_TOLERANCE)) {
                if (this.angleDiff((this.angle + 360.0F) % 360.0F, 270.0F) < ANGLE_TOLERANCE) {
                    this.angle = 270.0F;
                } else {
                    this.isLocked = false;
                }
            } else {
                this.angle = 90.0F;
            }
        }

        // Disk scale, ticks, knob and label are all refreshed from the angle and magnitude just
        // computed.
        this.animateScale(this.currValue);
        this.updateTickAlpha();
        applyKnobMovement(offsetX, offsetY);
        this.applyAngleTextAnimation();
        if (!this.ignoreSpeed && this.movingListener != null) {
            // Up gives lineSpeed +magnitude, down gives -magnitude, and sideways gives an angSpeed
            // of the same size.
            double lineSpeed = this.normalizedValue * Math.cos(this.angle * Math.PI / 180.0D);
            double angSpeed = this.normalizedValue * Math.sin(this.angle * Math.PI / 180.0D);
            // The turn sign flips when moving forward: at angle 45 with magnitude 1, lineSpeed is
            // 0.707 and angSpeed becomes -0.707; at 135 lineSpeed is -0.707 and angSpeed stays
            // 0.707.
            if (lineSpeed > 0.0D) {
                angSpeed = -angSpeed;
            }

            // At the exact left lock sin(270) is -1, so abs makes angSpeed +magnitude. The exact
            // float comparison works because the lock assigns 270.0F directly.
            if (this.angle == 270.0F) {
                angSpeed = Math.abs(angSpeed);
            }

            this.applySpeed(lineSpeed, angSpeed);
        }

        // Runs after the speeds are set, so the indicators follow the final, snapped angle.
        updateIndicatorState();
    }

    /**
     * This gives the unsigned gap between two angles in degrees; for example, (350, 10) gives 20
     * and (0, 360) gives 0. Java's % keeps the sign of the dividend, so 540 rather than 180 is
     * added to keep it positive for angles in [0, 360].
     */
    private float angleDiff(float a, float b) {
        return Math.abs((a + 540.0F - b) % 360.0F - 180.0F);
    }

    /**
     * Compares within 0.001, so an angle produced by float snapping arithmetic still counts as
     * exactly 90 or 270.
     */
    private boolean approxEquals(float f, float f2) {
        return Math.abs(f - f2) < EPSILON;
    }

    protected void initViewsWithHolder(Context context) {
        // Inflating with attach set to true adds the layout's children to this view and returns
        // this view, so later lookups search this view's own children.
        this.rootView = LayoutInflater.from(context).inflate(R.layout.virtual_joysticks, this, true);
        this.joystickLayout = (RelativeLayout) this.rootView.findViewById(R.id.virtual_joystick_layout);

        this.angleTextView = (TextView) this.rootView.findViewById(cn.hzw.graffiti.R.id.piecePlace_dot_1);
        this.joystickDisk = (ImageView) this.rootView.findViewById(cn.hzw.graffiti.R.id.navigation_header_container);
        this.joystickKnob = (ImageView) this.rootView.findViewById(cn.hzw.graffiti.R.id.view_offset_helper);
        // Tick i stands for i * 15 degrees, which updateTickAlpha relies on when it compares each
        // tick with the angle.
        this.angleTicks = new ImageView[24];

        ImageView[] ticks = this.angleTicks;
        ticks[0] = this.rootView.findViewById(R.id.widget_0_degrees);

        ticks[1] = this.rootView.findViewById(R.id.widget_15_degrees);

        ticks[2] = this.rootView.findViewById(R.id.widget_30_degrees);

        ticks[3] = this.rootView.findViewById(R.id.widget_45_degrees);

        ticks[4] = this.rootView.findViewById(R.id.widget_60_degrees);

        ticks[5] = this.rootView.findViewById(R.id.widget_75_degrees);

        ticks[6] = this.rootView.findViewById(R.id.widget_90_degrees);

        ticks[7] = this.rootView.findViewById(R.id.widget_105_degrees);

        ticks[8] = this.rootView.findViewById(R.id.widget_120_degrees);

        ticks[9] = this.rootView.findViewById(R.id.widget_135_degrees);

        ticks[10] = this.rootView.findViewById(R.id.widget_150_degrees);

        ticks[11] = this.rootView.findViewById(R.id.widget_165_degrees);

        ticks[12] = this.rootView.findViewById(R.id.widget_180_degrees);

        ticks[13] = this.rootView.findViewById(R.id.widget_195_degrees);

        ticks[14] = this.rootView.findViewById(R.id.widget_210_degrees);

        ticks[15] = this.rootView.findViewById(R.id.widget_225_degrees);

        ticks[16] = this.rootView.findViewById(R.id.widget_240_degrees);

        ticks[17] = this.rootView.findViewById(R.id.widget_255_degrees);

        ticks[18] = this.rootView.findViewById(R.id.widget_270_degrees);

        ticks[19] = this.rootView.findViewById(R.id.widget_285_degrees);

        ticks[20] = this.rootView.findViewById(R.id.widget_300_degrees);

        ticks[21] = this.rootView.findViewById(R.id.widget_315_degrees);

        ticks[22] = this.rootView.findViewById(R.id.widget_330_degrees);

        ticks[23] = this.rootView.findViewById(R.id.widget_345_degrees);

        // Ticks start transparent and hidden; onPressStart shows them and release hides them
        // again.
        for (ImageView tick : this.angleTicks) {
            tick.setAlpha(0.0F);
            tick.setVisibility(INVISIBLE);
        }

        // Places the label 40 px below the centre for the starting angle of 0, before any layout
        // size is known.
        this.angleTextView.setTranslationX((float) (40.0D * Math.cos((this.angle + 90.0F) * Math.PI / 180.0D)));
        this.angleTextView.setTranslationY((float) (40.0D * Math.sin((this.angle + 90.0F) * Math.PI / 180.0D)));
        this.animateScale(0.0F);
        this.angle = 0.0F;
        // With angle 0, tick 0 gets alpha 1, the ticks at 15 and 345 get 0.625, those at 30 and
        // 330 get 0.25, and the rest get 0.
        this.updateTickAlpha();
        this.indicatorArrow = (ImageView) this.findViewById(cn.hzw.graffiti.R.id.widget_270_degrees);
        this.indicatorRing = (ImageView) this.findViewById(cn.hzw.graffiti.R.id.piecePlace_dot_3_3);
        // Both axis indicators stay transparent until updateIndicatorState reveals them for a
        // lock.
        this.indicatorArrow.setAlpha(0.0F);
        this.indicatorRing.setAlpha(0.0F);
        this.leftEncoderSensor = (ImageView) this.findViewById(cn.hzw.graffiti.R.id.sensor_left_encoder);
        // The resume spot starts at the centre, so a first press within KNOB_RADIUS of the centre
        // counts as a drag.
        this.dragStart = new Point(0, 0);
        this.ignoreSpeed = false;
        for (ImageView tick : this.angleTicks) {
            tick.setVisibility(INVISIBLE);
        }
    }

    private void initViews(Context context) {
        this.setGravity(Gravity.CENTER);
        LayoutInflater.from(context).inflate(R.layout.virtual_joysticks, this, true);
        this.joystickLayout = (RelativeLayout) this.findViewById(R.id.virtual_joystick_layout);
        this.angleTextView = (TextView) this.findViewById(cn.hzw.graffiti.R.id.piecePlace_dot_1);
        this.joystickDisk = (ImageView) this.findViewById(cn.hzw.graffiti.R.id.navigation_header_container);
        this.joystickKnob = (ImageView) this.findViewById(cn.hzw.graffiti.R.id.view_offset_helper);
        this.angleTicks = new ImageView[24];
        this.angleTicks[0] = (ImageView) this.findViewById(R.id.widget_0_degrees);
        this.angleTicks[1] = (ImageView) this.findViewById(R.id.widget_15_degrees);
        this.angleTicks[2] = (ImageView) this.findViewById(R.id.widget_30_degrees);
        this.angleTicks[3] = (ImageView) this.findViewById(R.id.widget_45_degrees);
        this.angleTicks[4] = (ImageView) this.findViewById(R.id.widget_60_degrees);
        this.angleTicks[5] = (ImageView) this.findViewById(R.id.widget_75_degrees);
        this.angleTicks[6] = (ImageView) this.findViewById(R.id.widget_90_degrees);
        this.angleTicks[7] = (ImageView) this.findViewById(R.id.widget_105_degrees);
        this.angleTicks[8] = (ImageView) this.findViewById(R.id.widget_120_degrees);
        this.angleTicks[9] = (ImageView) this.findViewById(R.id.widget_135_degrees);
        this.angleTicks[10] = (ImageView) this.findViewById(R.id.widget_150_degrees);
        this.angleTicks[11] = (ImageView) this.findViewById(R.id.widget_165_degrees);
        this.angleTicks[12] = (ImageView) this.findViewById(R.id.widget_180_degrees);
        this.angleTicks[13] = (ImageView) this.findViewById(R.id.widget_195_degrees);
        this.angleTicks[14] = (ImageView) this.findViewById(R.id.widget_210_degrees);
        this.angleTicks[15] = (ImageView) this.findViewById(R.id.widget_225_degrees);
        this.angleTicks[16] = (ImageView) this.findViewById(R.id.widget_240_degrees);
        this.angleTicks[17] = (ImageView) this.findViewById(R.id.widget_255_degrees);
        this.angleTicks[18] = (ImageView) this.findViewById(R.id.widget_270_degrees);
        this.angleTicks[19] = (ImageView) this.findViewById(R.id.widget_285_degrees);
        this.angleTicks[20] = (ImageView) this.findViewById(R.id.widget_300_degrees);
        this.angleTicks[21] = (ImageView) this.findViewById(R.id.widget_315_degrees);
        this.angleTicks[22] = (ImageView) this.findViewById(R.id.widget_330_degrees);
        this.angleTicks[23] = (ImageView) this.findViewById(R.id.widget_345_degrees);
        for (ImageView tick : this.angleTicks) {
            tick.setAlpha(0.0F);
            tick.setVisibility(INVISIBLE);
        }

        this.angleTextView.setTranslationX((float) (40.0D * Math.cos((this.angle + 90.0F) * Math.PI / 180.0D)));
        this.angleTextView.setTranslationY((float) (40.0D * Math.sin((this.angle + 90.0F) * Math.PI / 180.0D)));
        this.animateScale(0.0F);
        this.angle = 0.0F;
        this.updateTickAlpha();
        this.indicatorArrow = (ImageView) this.findViewById(cn.hzw.graffiti.R.id.widget_270_degrees);
        this.indicatorRing = (ImageView) this.findViewById(cn.hzw.graffiti.R.id.piecePlace_dot_3_3);
        this.indicatorArrow.setAlpha(0.0F);
        this.indicatorRing.setAlpha(0.0F);
        this.leftEncoderSensor = (ImageView) this.findViewById(cn.hzw.graffiti.R.id.sensor_left_encoder);
        this.dragStart = new Point(0, 0);
        this.ignoreSpeed = false;
        for (ImageView tick : this.angleTicks) {
            tick.setVisibility(INVISIBLE);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int pointerIndex;
        // Any pointer lifting ends the whole gesture.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Only this pointer's moves are followed, until release sets the id back to
                // INVALID_POINTER.
                this.activePointerId = event.getPointerId(event.getActionIndex());
                this.onPressStart();
                // A press on the spot where the knob was last released resumes that deflection
                // instead of jumping to the finger.
                if (this.isTouchOnKnob(event.getX(event.getActionIndex()), event.getY(event.getActionIndex()))) {
                    this.isDragging = true;
                    this.setKnobTouched((float) this.dragStart.x + this.centerX, (float) this.dragStart.y + this.centerX);
                } else {
                    this.setKnobTouched(event.getX(event.getActionIndex()), event.getY(event.getActionIndex()));
                }

                // Each press starts a new reporting thread; any earlier one is stopped first.
                this.restartSpeedThread();
                break;
            case MotionEvent.ACTION_UP:
                this.onReleaseTouch();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves are ignored after release, since release clears activePointerId.
                if (event.getPointerCount() > event.getActionIndex() && this.activePointerId != INVALID_POINTER) {
                    // During a drag the knob is held at the remembered spot while the finger stays
                    // within KNOB_RADIUS of it. For ACTION_MOVE the action index is 0, so this
                    // test reads the first pointer; once the finger leaves the circle, later moves
                    // follow it directly.
                    if (this.isDragging) {
                        if (!this.isTouchOnKnob(event.getX(event.getActionIndex()), event.getY(event.getActionIndex()))) {
                            this.isDragging = false;
                        } else {
                            this.setKnobTouched((float) this.dragStart.x + this.centerX, (float) this.dragStart.y + this.centerX);
                        }
                    } else {
                        // Looks up the tracked pointer by id, since its index can change as other
                        // pointers come and go.
                        pointerIndex = event.findPointerIndex(this.activePointerId);
                        this.setKnobTouched(event.getX(pointerIndex), event.getY(event.findPointerIndex(this.activePointerId)));
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_UP:
                this.onReleaseTouch();
        }

        // Returning true for ACTION_DOWN is what makes the rest of the gesture be delivered to
        // this view.
        return true;
    }

    public void setAngSpeed(double angSpeed) {
        this.angSpeed = angSpeed;
    }

    private void setLineSpeed(double lineSpeed) {
        this.lineSpeed = lineSpeed;
    }

    // Listener
    public void setOnMovingListener(MovingListener movingListener) {
        this.movingListener = movingListener;
    }

    public void setOnTouchEventListener(TouchEventListener touchEventListener) {
        this.touchEventListener = touchEventListener;
    }


    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Runs only after the release animation, since only animateBack registers this listener.
        // Resets the magnitude on the UI thread, so the label reads 0%.
        this.post(new Runnable() {
            public void run() {
                currValue = 0.0F;
                normalizedValue = 0.0F;
                applyAngleTextAnimation();
            }
        });

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }


    /**
     * A zero-duration set with fill-after makes the disk jump at once to the given scale and to a
     * rotation of angle about the centre. setKnobTouched passes currValue after updating it, so
     * the from and to scales are equal.
     */
    private void animateScale(float toScaleValue) {
        ScaleAnimation scaleAnimation;

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setInterpolator(new LinearInterpolator());
        animationSet.setFillAfter(true);

        RotateAnimation rotateAnimation = new RotateAnimation(this.angle, this.angle, this.centerX, this.centerX);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(0L);
        rotateAnimation.setFillAfter(true);
        animationSet.addAnimation(rotateAnimation);

        scaleAnimation = new ScaleAnimation(currValue, toScaleValue, currValue, toScaleValue, centerX, centerX);
        scaleAnimation.setDuration(0L);
        scaleAnimation.setFillAfter(true);

        animationSet.addAnimation(scaleAnimation);
        this.joystickDisk.startAnimation(animationSet);
    }

    /**
     * Same rotation and scale as animateScale, but it plays over the given duration and reports
     * its end to onAnimationEnd.
     */
    private void animateBack(float toScaleValue, long duration) {
        ScaleAnimation scaleAnimation;

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setInterpolator(new LinearInterpolator());
        animationSet.setFillAfter(true);
        animationSet.setAnimationListener(this);

        RotateAnimation rotateAnimation = new RotateAnimation(this.angle, this.angle, this.centerX, this.centerX);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(duration);
        rotateAnimation.setFillAfter(true);
        animationSet.addAnimation(rotateAnimation);

        scaleAnimation = new ScaleAnimation(this.currValue, toScaleValue, this.currValue, toScaleValue, this.centerX, this.centerX);
        scaleAnimation.setDuration(duration);
        scaleAnimation.setFillAfter(true);

        animationSet.addAnimation(scaleAnimation);
        this.joystickDisk.startAnimation(animationSet);
    }


    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (this.joystickLayout.getWidth() != this.joystickLayout.getHeight()) {
            this.setOnTouchListener(null);
        }
        // The joystick size is taken from the inner layout's width.
        this.joystickSize = (float) this.joystickLayout.getWidth();
        if ((this.joystickSize < 200.0F) || (this.joystickSize > 800.0F)) {
            this.setOnTouchListener(null);
        }
        // Integer division: a width of 401 gives a centre of 200.
        this.centerX = (float) (this.joystickLayout.getWidth() / 2);
        // For a 400 px joystick: 1.363636 / 200 = 0.006818 per pixel.
        this.scale = SCALE_FACTOR / (this.joystickSize / 2.0F);
        // For a 400 px joystick the dead zone is 0.006818 * 16.5 = 0.1125, so presses closer than
        // KNOB_RADIUS pixels to the centre give zero magnitude.
        this.lastDeadZone = this.scale * KNOB_RADIUS;
        // The label text grows with the control: a 400 px joystick gets size 25.
        this.angleTextView.setTextSize(this.joystickSize / 16.0F);
    }

    /**
     * Fades each tick linearly by its angular distance from the angle. At angle 100, the 90 tick
     * gets 0.75, 105 gets 0.875, 120 gets 0.5 and 135 gets 0.125.
     */
    private void updateTickAlpha() {
        for (int i = 0; i < this.angleTicks.length; ++i) {
            float distAngle = this.angleDiff(i * 15, this.angle);
            if (distAngle < TICK_THRESHOLD) {
                this.angleTicks[i].setAlpha(1.0F - distAngle / TICK_THRESHOLD);
            } else {
                this.angleTicks[i].setAlpha(0.0F);
            }
        }
    }

    /**
     * Starts the indicator display once per lock and hides it when the angle leaves both 90 and
     * 270. The visible alphas are applied 200 ms later, so a lock that ends sooner never shows
     * them.
     */
    private void updateIndicatorState() {
        if (!this.onAnimate) {
            if (this.approxEquals(this.angle, 270.0F)) {
                this.onAnimate = true;
                this.startingAngle = 0.0F;
            } else if (this.approxEquals(this.angle, 90.0F)) {
                this.onAnimate = true;
                this.startingAngle = 15.0F;
            } else {
                return;
            }

            this.alignIndicators();
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                public void run() {
                    // Timer tasks run off the UI thread, so the view changes are posted to the
                    // view's thread.
                    VirtualJoystickView.this.post(this::updateAlphas);
                    // One task per timer: its thread ends here.
                    timer.cancel();
                }

                public void updateAlphas() {
                    // A release or unlock inside the 200 ms delay clears onAnimate, and then
                    // nothing is shown.
                    if (VirtualJoystickView.this.onAnimate) {
                        VirtualJoystickView.this.indicatorArrow.setAlpha(1.0F);
                        VirtualJoystickView.this.indicatorRing.setAlpha(1.0F);
                        VirtualJoystickView.this.joystickDisk.setAlpha(0.2F);
                    }
                }
            }, TIMER_DELAY_MS);

        } else {
            if ((!this.approxEquals(this.angle, 270.0F)) && (!this.approxEquals(this.angle, 90.0F))) {
                this.resetIndicatorsToHidden();
            }
        }
    }

    /**
     * Records the current rotation, then turns the arrow to startingAngle and the ring to 15
     * degrees about the centre, at once.
     */
    private void alignIndicators() {
        this.snappedAngle = (this.rotation + 360.0F) % 360.0F;

        RotateAnimation rotateAnimation = new RotateAnimation(this.startingAngle, this.startingAngle, this.centerX, this.centerX);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(0L);
        rotateAnimation.setFillAfter(true);
        this.indicatorArrow.startAnimation(rotateAnimation);

        rotateAnimation = new RotateAnimation(15.0F, 15.0F, this.centerX, this.centerX);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(0L);
        rotateAnimation.setFillAfter(true);
        this.indicatorRing.startAnimation(rotateAnimation);
    }

    private void updateRotation() {
        float targetAngle_360 = 360.0F - (this.snappedAngle - (this.rotation + 360.0F) % 360.0F + 360.0F) % 360.0F;
        this.angleTextView.setText(String.valueOf((int) targetAngle_360));
        int targetAngle_multiple_15 = (int) (targetAngle_360 - targetAngle_360 % 15.0F);

        RotateAnimation rotateAnimation = new RotateAnimation(this.startingAngle + (float) targetAngle_multiple_15, this.startingAngle + (float) targetAngle_multiple_15, this.centerX, this.centerX);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(0L);
        rotateAnimation.setFillAfter(true);
        this.indicatorArrow.startAnimation(rotateAnimation);

        rotateAnimation = new RotateAnimation(targetAngle_multiple_15 + 15.0F, targetAngle_multiple_15 + 15.0F, this.centerX, this.centerX);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(0L);
        rotateAnimation.setFillAfter(true);
        this.indicatorRing.startAnimation(rotateAnimation);
    }

    /**
     * A new press shows the knob and label at full strength and hides the marker left by the last
     * release.
     */
    private void onPressStart() {
        TouchEventListener listener = this.touchEventListener;
        if (listener != null) {
            listener.onPress(null);
        }

        this.joystickKnob.setAlpha(1.0F);
        this.angleTextView.setAlpha(1.0F);
        this.leftEncoderSensor.setAlpha(0.0F);
        for (ImageView tick : this.angleTicks) {
            tick.setVisibility(VISIBLE);
        }
    }

    private void onReleaseTouch() {
        // Zeroed first: the speed thread's last tick, after the release stop, then reports 0.
        this.applySpeed(0.0D, 0.0D);
        TouchEventListener listener = this.touchEventListener;
        if (listener != null) {
            listener.onRelease(null);
        }

        // The return animation takes longer for larger deflections: a magnitude of 0.64 gives 640
        // ms, and 0 ends at once.
        this.animateBack(0.0F, (long) (this.normalizedValue * 1000.0F));
        this.angleTextView.setAlpha(0.4F);
        // A faint marker is left where the knob was released; a later press on it resumes from
        // there.
        this.leftEncoderSensor.setTranslationX(this.joystickKnob.getTranslationX());
        this.leftEncoderSensor.setTranslationY(this.joystickKnob.getTranslationY());
        this.leftEncoderSensor.setAlpha(0.4F);
        // The resume spot is stored in whole pixels, so fractional offsets are truncated.
        this.dragStart.x = (int) this.joystickKnob.getTranslationX();
        this.dragStart.y = (int) this.joystickKnob.getTranslationY();

        // The knob returns to the centre at once; only the disk animates back.
        applyKnobMovement(0.0F, 0.0F);
        this.activePointerId = INVALID_POINTER;
        // Stopping the thread ends the ticks, so the listener receives no more move reports after
        // release.
        if (this.speedThread != null) {
            this.speedThread.setRunning(false);
            this.speedThread.interrupt();
            this.speedThread = null;
        }
        // Hiding the indicators also clears onAnimate, so a pending timer task will not show them.
        this.resetIndicatorsToHidden();
        for (ImageView tick : this.angleTicks) {
            tick.setVisibility(INVISIBLE);
        }

    }

    private void restartSpeedThread() {
        // Stops any earlier thread first, so at most one thread reports at a time.
        if (this.speedThread != null) {
            this.speedThread.setRunning(false);
            this.speedThread.interrupt();
            this.speedThread = null;
        }
        this.speedThread = new SpeedThread();
        this.speedThread.setRunning(true);
        this.speedThread.setListener(new SpeedThread.SpeedListener() {
            public void onStart() {
                if (VirtualJoystickView.this.movingListener != null) {
                    VirtualJoystickView.this.movingListener.onStart();
                }
            }

            public void onTick() {
                if (VirtualJoystickView.this.movingListener != null) {
                    // A thread that has been told to stop reports zero speeds on its remaining
                    // ticks.
                    if ((VirtualJoystickView.this.speedThread != null)
                            && (!VirtualJoystickView.this.speedThread.isRunning())) {
                        VirtualJoystickView.this.setLineSpeed(0.0D);
                        VirtualJoystickView.this.setAngSpeed(0.0D);
                    }

                    // Reports the latest values written by setKnobTouched or release, together
                    // with currentPointerIndex.
                    VirtualJoystickView.this.movingListener.onMove(VirtualJoystickView.this.lineSpeed,
                            VirtualJoystickView.this.angSpeed, VirtualJoystickView.this.currentPointerIndex);
                }
            }
        });
        this.speedThread.start();
    }

    /**
     * Returns everything to the unlocked look: indicators transparent and disk fully opaque.
     */
    private void resetIndicatorsToHidden() {
        this.onAnimate = false;
        this.indicatorArrow.setAlpha(0.0F);
        this.indicatorRing.setAlpha(0.0F);
        this.joystickDisk.setAlpha(1.0F);
    }

    private void applySpeed(double lineSpeed, double angSpeed) {
        this.setLineSpeed(lineSpeed);
        this.setAngSpeed(angSpeed);
    }

    /**
     * Check if the touch location is within the circle of the knob
     *
     * @param touchedX the X coordinates of touch location
     * @param touchedY the Y coordinates of touch location
     * @return true if touched location is within the circle of knob.
     */
    private boolean isTouchOnKnob(float touchedX, float touchedY) {
        // The hit circle is centred on the saved resume spot, not on the knob's current place.
        // With dragStart (30, 0) and a 400 px joystick the centre is (230, 200), so a touch at
        // (240, 205) is 11.2 px away and counts.
        final float offsetsizeX = dragStart.x + centerX;
        final float offsetsizeY = dragStart.y + centerX;
        return Math.sqrt((touchedX - offsetsizeX) * (touchedX - offsetsizeX) + (touchedY - offsetsizeY) * (touchedY - offsetsizeY)) < KNOB_RADIUS;
    }

    public void showDisk() {
        // Visibility changes only when needed.
        if (this.getVisibility() != View.VISIBLE) {
            this.setVisibility(View.VISIBLE);
        }
    }

    public void hideDisk() {
        if (this.getVisibility() == View.VISIBLE) {
            // GONE rather than INVISIBLE, so the hidden control also gives up its layout space.
            this.setVisibility(View.GONE);
        }
    }


}
