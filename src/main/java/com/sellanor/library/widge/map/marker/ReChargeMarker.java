/*
 * ImageMarker that shows the R.mipmap.recharge_position image with a scale factor of 0.3. It
 * follows its Pose with centring and zoom scaling but does not rotate by yaw.
 */
package com.sellanor.library.widge.map.marker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.model.Pose;
import app.map.lib.view.widget.marker.base.PositionedMarker;

import com.sellanor.euler.R;

public class ReChargeMarker extends ImageMarker implements PositionedMarker {

    public ImageView markerView;


    public ReChargeMarker(Context context) {
        this(context, null);
    }

    public ReChargeMarker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReChargeMarker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setupMarker();
    }


    /**
     * Runs after super, when getView has already created the image that setImageResource writes
     * to.
     */
    private void setupMarker() {
        setImageResource(R.mipmap.recharge_position);
        setScaleFix(0.3f);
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
        // scaleFix 0.3 at zoom 2 gives a scale of 0.6 on both axes.
        setScaleX(getScaleFix() * (float) zoom);
        setScaleY(getScaleFix() * (float) zoom);
    }

    public ImageView getMarkerView() {
        return markerView;
    }

    public void setMarkerView(ImageView markerView) {
        this.markerView = markerView;
    }

    public double offsetX;
    public double offsetY;
}
