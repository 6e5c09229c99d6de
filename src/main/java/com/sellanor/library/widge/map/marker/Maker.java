/*
 * Abstract FrameLayout base for map markers. During construction it fills itself from a subclass's
 * layout resource, its view, or both. It holds the Pose and the scale factor that subclasses read
 * in updatePosition, and it switches visibility between VISIBLE and GONE.
 */
package com.sellanor.library.widge.map.marker;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import app.model.Pose;
import app.map.lib.view.widget.marker.base.PositionedMarker;

public abstract class Maker extends FrameLayout implements PositionedMarker {

    /**
     * setPosition replaces this object and accepts null; every shown updatePosition returns early
     * on null.
     */
    public Pose position = new Pose();
    public float scaleFix = 0.5f;

    public Maker(Context context) {
        super(context);
        init(context, null, 0);
    }

    public Maker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public Maker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * Runs inside the Maker constructors, before subclass field initializers, so getContentId and
     * getView must not rely on subclass fields; a 0 id skips inflation and a null view adds no
     * child.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        if (getContentId() != 0) {
            LayoutInflater.from(context).inflate(getContentId(), this, true);
        }

        View view = getView();
        if (view != null) {
            view.setClickable(false);
            view.setEnabled(false);
            addView(view);
        }
    }

    public abstract int getContentId();

    public abstract View getView();

    public void show() {
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
    }

    /**
     * Only a VISIBLE marker is changed, and only to GONE; an INVISIBLE one stays INVISIBLE, while
     * show makes either state VISIBLE.
     */
    public void hide() {
        if (getVisibility() == VISIBLE) {
            setVisibility(GONE);
        }
    }

    /*---------- getter setter ----------*/

    public Pose getPosition() {
        return position;
    }

    public void setPosition(Pose position) {
        this.position = position;
    }

    public float getScaleFix() {
        return scaleFix;
    }

    public void setScaleFix(float scaleFix) {
        this.scaleFix = scaleFix;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
