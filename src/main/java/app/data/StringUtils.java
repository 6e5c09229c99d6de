/*
 * Null-safe string checks, lenient long parsing, and hex conversion of byte arrays.
 */
package app.data;

/**
 * Text helpers used by CryptoUtils and DateTimeUtils.
 */
public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    // An unparsable or empty value gives 0.
    public static long toLong(String s) {
        // Surrounding spaces are trimmed, so " 42 " gives 42; null fails on trim and also yields
        // 0, as does "4.2".
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return 0L;
        }
    }

    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) return "";
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The mask keeps a negative byte to two lowercase digits: -1 gives "ff".
            builder.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return builder.toString();
    }

    public static byte[] hexToBytes(String hex) {
        int length = hex.length() / 2;
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            // An odd final character is ignored, and a non-hex pair throws NumberFormatException:
            // "0aFf" gives {10, -1}.
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
