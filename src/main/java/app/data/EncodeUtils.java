package app.data;

import android.util.Base64;

/**
 * Base64 for byte arrays, as CryptoUtils uses it for keys and results.
 */
public class EncodeUtils {

    public static byte[] encode(byte[] input) {
        // Null input gives null. NO_WRAP leaves out line breaks.
        return input == null ? null : Base64.encode(input, Base64.NO_WRAP);
    }

    public static byte[] decode(byte[] input) {
        return input == null ? null : Base64.decode(input, Base64.NO_WRAP);
    }
}
