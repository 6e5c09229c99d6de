package app.data;

import java.util.regex.Pattern;

/**
 * Checks for the values typed into the settings dialogs.
 */
public class InputValidator {
    /**
     * Accepts an optional minus sign and an optional fraction, such as "12" or "-3.5". It rejects
     * "1.", ".5" and "+1".
     */
    public static final Pattern NUMBER = Pattern.compile("-?\\d+(\\.\\d+)?");
    public static final Pattern HOST = Pattern.compile("[A-Za-z0-9]([A-Za-z0-9.-]*[A-Za-z0-9])?");

    /**
     * A speed: a positive decimal number.
     */
    public static boolean isValid(String text) {
        // The regex runs first, so parseFloat never sees text it would reject. "0" and "-2" fail
        // the positive test.
        return text != null && NUMBER.matcher(text).matches() && Float.parseFloat(text) > 0;
    }

    public static boolean isNumber(String text) {
        return text != null && NUMBER.matcher(text).matches();
    }

    /**
     * The robot master's address: an IPv4 address or a host name.
     */
    public static boolean isValidUrl(String text) {
        if (text == null || !HOST.matcher(text).matches()) {
            return false;
        }
        String[] parts = text.split("\\.");
        if (text.matches("[\\d.]+")) {
            if (parts.length != 4) {
                return false;
            }
            for (String part : parts) {
                if (part.isEmpty() || part.length() > 3 || Integer.parseInt(part) > 255) {
                    return false;
                }
            }
        }
        return true;
    }
}
