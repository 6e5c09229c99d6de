package c.c.a.a.w;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Adds no behaviour; both constructors pass straight through to the superclass.
 */
public class a_2 extends com.google.android.material.circularreveal.cardview.CircularRevealCardView {

    public a_2(Context context) {
        this(context, null);
    }

    public a_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
