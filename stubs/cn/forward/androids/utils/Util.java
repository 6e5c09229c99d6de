// Replacement for the unserved Androids library (cn.forward.androids), written from its callers in this project.
package cn.forward.androids.utils;

import android.content.Context;

public class Util {
    /** dp to pixels, rounded. */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
