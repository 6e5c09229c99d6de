package c.c.a.a.w;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Adds no behaviour; the one-argument constructor delegates with null attributes.
 */
public class b_2 extends com.google.android.material.circularreveal.CircularRevealFrameLayout {

    public b_2(Context context) {
        this(context, null);
    }

    public b_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
