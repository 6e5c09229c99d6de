// Replacement for the unserved BoomMenu library (c.e.a), written from its callers in this project.
package c.e.a;

import android.content.res.Resources;

public class k {
    /** dp to pixels, rounded. */
    public static int a(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
