package app.data;

import java.util.Arrays;

/**
 * Text of one element for ArrayUtils' array printing; nested arrays are printed element by element.
 */
public class ObjectFormatter {

    public static String format(Object value) {
        // Primitive arrays are not Object[], so they print as their identity string.
        if (value instanceof Object[]) return Arrays.deepToString((Object[]) value);
        return String.valueOf(value);
    }
}
