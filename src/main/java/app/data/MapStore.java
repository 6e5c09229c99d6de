/*
 * Holds string checks: two reject null and need six or more characters after trimming, and one
 * rejects null or empty.
 */
package app.data;

import android.text.TextUtils;

public class MapStore {

    public boolean isValidPassword(String password) {
        return password != null && password.trim().length() >= 6;
    }

    public boolean isLongEnough(String str) {
        return str != null && str.trim().length() >= 6;
    }
    public boolean isNotEmpty(String str) {
        return !TextUtils.isEmpty(str);
    }
}
