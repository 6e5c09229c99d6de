// Replacement for the unserved BoomMenu library, written from its callers in this project.
package com.nightonke.boommenu;

import android.content.res.Resources;

public class Util {
    /** dp to pixels, rounded. */
    public static int dp2px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
