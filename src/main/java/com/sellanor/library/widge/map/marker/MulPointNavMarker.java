/*
 * Marker built from an inflated layout holding a background image and a text label. Maker inflates
 * path_nav_order in its constructor, and bindViews then finds both views in it. updatePosition
 * centres and zooms the whole marker but rotates only the background by the pose yaw, so the label
 * text is not turned.
 */
package com.sellanor.library.widge.map.marker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.Pose;

import cn.hzw.graffiti.R;

public class MulPointNavMarker extends Maker {


    public ImageView background;
    public TextView orderText;
    /**
     * order index
     * 顺序 索引
     */
    public int index;

    public MulPointNavMarker(Context context) {
        this(context, null);
    }


    public MulPointNavMarker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MulPointNavMarker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        bindViews();
    }


    /**
     * Must run after super so the inflated layout exists; findViewById leaves a field null if its
     * id is absent from that layout.
     */
    private void bindViews() {
        background = (ImageView) findViewById(R.id.notification_background);
        orderText = (TextView) findViewById(com.sellanor.euler.R.id.tv_order);
    }

    @Override
    public int getContentId() {
        return com.sellanor.euler.R.layout.path_nav_order;
    }

    @Override
    public View getView() {
        // Null makes Maker add no extra child; all content comes from the inflated layout.
        return null;
    }

    public double offsetX;
    public double offsetY;

    @Override
    public void updatePosition(double l, double t, double zoom, float mapMeterToPxCoef) {
        Pose pose = getPosition();
        if (pose == null) return;
        setX((float) (l + (pose.getX() * mapMeterToPxCoef) - getWidth() / 2));
        setY((float) (t + (pose.getY() * mapMeterToPxCoef) - getHeight() / 2));

        setPivotX(getWidth() / 2);
        setPivotY(getHeight() / 2);
        setScaleX(getScaleFix() * (float) zoom);
        setScaleY(getScaleFix() * (float) zoom);
        // The background's pivot uses the marker's width and height, not its own, and its rotation
        // is -yaw in degrees, e.g. yaw π gives -180.
        background.setPivotX(getWidth() / 2);
        background.setPivotY(getHeight() / 2);
        background.setRotation((float) ((-pose.getYaw() * 180 / Math.PI)));
    }


    public void setImageResource(int resId) {
        this.background.setImageResource(resId);
    }


    public int getIndex() {
        return this.index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setText(String order) {
        orderText.setText(order);
    }

}
