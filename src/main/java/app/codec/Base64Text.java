package app.codec;

import android.util.Base64;

public class Base64Text {

    public static final String PNG_PREFIX = "data:image/png;base64,";

    /** Base64 text of the bytes, with the PNG data-URI prefix when asked for. */
    public static String encode(byte[] data, boolean withPrefix) {
        // NO_WRAP keeps the text on one line, which a data URI needs.
        String text = Base64.encodeToString(data, Base64.NO_WRAP);
        return withPrefix ? PNG_PREFIX + text : text;
    }
}
