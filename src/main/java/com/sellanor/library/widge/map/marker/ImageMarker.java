/*
 * Shows one ImageView as a map marker. The Maker constructor calls getView, which creates the
 * image as the marker's only child. updatePosition then centres, scales and rotates the whole
 * marker from its Pose, and subclasses choose the picture afterwards with setImageResource.
 */
package com.sellanor.library.widge.map.marker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.model.Pose;

public class ImageMarker extends Maker {

    /**
     * Assigned inside the superclass constructor through getView; it has no initializer, so that
     * assignment is not overwritten when this class's own field setup runs.
     */
    public ImageView image;

    public ImageMarker(Context context) {
        this(context, null);
    }

    public ImageMarker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageMarker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getContentId() {
        // Zero tells Maker to inflate no layout, so getView supplies all the content.
        return 0;
    }

    @Override
    public View getView() {
        image = new ImageView(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        image.setLayoutParams(params);
        return image;
    }

    @Override
    public void updatePosition(double l, double t, double zoom, float mapMeterToPxCoef) {
        Pose pose = getPosition();
        if(pose == null){
            return;
        }
        // Centres the marker on the pose: l=100, pose x=2 m, coef=50 px/m and width 40 give
        // 100+100-20=180; getWidth()/2 is integer division.
        setX((float) (l + (pose.getX() * mapMeterToPxCoef) - getWidth() / 2));
        setY((float) (t + (pose.getY() * mapMeterToPxCoef) - getHeight() / 2));
        setPivotX(getWidth() / 2);
        setPivotY(getHeight() / 2);
        // The scale is scaleFix times zoom, e.g. the default 0.5 at zoom 2 gives 1.0.
        setScaleX(getScaleFix() * (float) zoom);
        setScaleY(getScaleFix() * (float) zoom);
        setRotation((float) ((-pose.getYaw() * 180 / Math.PI)));
    }

    public void setImageResource(int resId) {
        this.image.setImageResource(resId);
    }

}
