/*
 * ImageMarker showing the R.mipmap.nav image at the default scale factor of 0.5. It is placed and
 * zoomed from its Pose and rotated by the negated yaw.
 */
package com.sellanor.library.widge.map.marker;

import android.content.Context;
import android.util.AttributeSet;

import app.model.Pose;
import app.map.lib.view.widget.marker.base.PositionedMarker;

import com.sellanor.euler.R;

/**
 * 机器人位置
 */
public class RobotPositionMarker extends ImageMarker implements PositionedMarker {

    public RobotPositionMarker(Context context) {
        this(context, null);
    }

    public RobotPositionMarker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RobotPositionMarker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupImage();
    }

    /**
     * Must run after super, because the image it writes to is created inside the Maker
     * constructor.
     */
    private void setupImage() {
        setImageResource(R.mipmap.nav);
    }


    @Override
    public void updatePosition(double l, double t, double zoom, float mapMeterToPxCoef) {
        Pose pose = getPosition();
        if(pose == null){
            return;
        }
        setX((float) (l + (pose.getX() * mapMeterToPxCoef) - getWidth() / 2));
        setY((float) (t + (pose.getY() * mapMeterToPxCoef) - getHeight() / 2));
        setPivotX(getWidth() / 2);
        setPivotY(getHeight() / 2);
        setScaleX(getScaleFix() * (float) zoom);
        setScaleY(getScaleFix() * (float) zoom);
        // The negative sign reverses the yaw's turn: yaw π/2 radians gives -90 degrees, and yaw 0
        // leaves the picture unrotated.
        setRotation((float) ((-pose.getYaw() * 180 / Math.PI)));
    }
}
