package app.data;

import java.util.Locale;

/**
 * Formats a number string to two decimals; text that is not a number comes back unchanged.
 */
public class TextFormat {

    public static String format(String number) {
        try {
            // Locale.US keeps a dot as the separator. "3.14159" gives "3.14", and "1" gives
            // "1.00".
            return String.format(Locale.US, "%.2f", Double.parseDouble(number));
        } catch (NumberFormatException | NullPointerException e) {
            return number;
        }
    }
}
