/*
 * Map marker hosting a NavTargetView dial, created in the Maker constructor through getView.
 * initListeners then wires the dial's touch-down and touch-up callbacks to enlarge and restore the
 * marker. A release passes the dial's angle, with the pose x and y, to the AngleCheckedListener.
 * dragTo moves the marker under the finger, writes map coordinates into the Pose and forwards the
 * event to the dial, while updatePosition re-centres the marker only when it is visible.
 */
package com.sellanor.library.widge.map.marker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.model.Pose;
import app.map.lib.view.widget.listener.AngleCheckedListener;
import app.map.lib.view.widget.marker.base.PositionedMarker;

/**
 * 导航目标点
 */
public class NavTargetMarker extends Maker implements PositionedMarker {
    /**
     * helper 视图放大倍数
     */
    public float pressedScale = 8.0f;
    public float pressedThumbScale = 0.8f;
    public float normalScale = 1.0f;
    /**
     * Set during the superclass constructor by getView; initListeners dereferences it, so it must
     * run after super.
     */
    public NavTargetView targetView;

    public NavTargetMarker(Context context) {
        this(context, null);
    }

    public NavTargetMarker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavTargetMarker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initListeners();
    }

    @Override
    public int getContentId() {
        return 0;
    }

    @Override
    public View getView() {
        targetView = new NavTargetView(getContext());
        return targetView;
    }

    private void initListeners() {
        // On release the marker scale is restored first, then the listener gets the dial's angle
        // with the current pose coordinates.
        targetView.setOnTouchUpListener(new NavTargetView.TouchUpListener() {

            @Override
            public void onAngleReleased(double angle) {
                onTouchUp();
                if (angleListener != null) {
                    angleListener.onAngleChecked(angle, getPosition().getX(), getPosition().getY());
                }
            }
        });
        targetView.setOnTouchDownListener(new NavTargetView.TouchDownListener() {
            @Override
            public void onTouchDown() {
                NavTargetMarker.this.onTouchDown();
            }
        });
    }

    /**
     * Called on every dial touch-down; because forwardTouch turns each forwarded event into
     * ACTION_DOWN, every dragTo call re-applies the pressed scale.
     */
    public void onTouchDown() {
        setScaleX(pressedScale);
        setScaleY(pressedScale);
        if (targetView != null) {
            targetView.setThumbDivetScale(pressedThumbScale);
        }
    }


    public void onTouchUp() {
        setScaleX(normalScale);
        setScaleY(normalScale);
        if (targetView != null) {
            targetView.setThumbDivetScale(normalScale);
        }
    }

    @Override
    public void updatePosition(double l, double t, double zoom, float mapMeterToPxCoef) {
        // Hidden markers are not moved; unlike the other markers no scale or rotation is set here,
        // so the scale left by touch handling remains.
        if (getVisibility() == VISIBLE) {
            Pose pose = getPosition();
            if (pose == null) {
                return;
            }
            setX((float) (l + (pose.getX() * mapMeterToPxCoef) - getWidth() / 2));
            setY((float) (t + (pose.getY() * mapMeterToPxCoef) - getHeight() / 2));
        }
    }

    public void dispatchTouch(MotionEvent e) {
        targetView.onTouchEvent(e);
    }

    public void setCoords(double coordX, double coordY) {
        // Writes into the Pose already held rather than replacing it, so any code holding that
        // Pose sees the new values.
        Pose pose = getPosition();
        pose.setX(coordX);
        pose.setY(coordY);
    }

    public void setCoords3D(double coordX, double coordY, double yaw) {
        Pose pose = getPosition();
        pose.setX(coordX);
        pose.setY(coordY);
        pose.setYaw(yaw);

    }

    public void dragTo(MotionEvent e, double coordX, double coordY) {
        if (getVisibility() == VISIBLE) {
            // The event's own x and y place the marker centre directly, while the map coordinates
            // are stored separately in the pose.
            setX(e.getX() - getWidth() / 2);
            setY(e.getY() - getHeight() / 2);
        }
        setCoords(coordX, coordY);
        targetView.forwardTouch(e);
    }

    public void dragToCoords(double coordX, double coordY, MotionEvent e) {
        if (getVisibility() == VISIBLE) {
            setX(e.getX() - getWidth() / 2);
            setY(e.getY() - getHeight() / 2);
        }
        setCoords(coordX, coordY);
    }

    public AngleCheckedListener angleListener;

    public void setOnAngleCheckedListener(AngleCheckedListener listener) {
        this.angleListener = listener;
    }

    public void setThumbDivetBg(int divetIcon) {
        targetView.setThumbDivetBg(divetIcon);
    }
}
