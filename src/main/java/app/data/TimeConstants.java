package app.data;

/**
 * The units DateTimeUtils's dateDiff is asked for.
 */
public class TimeConstants {

    /**
     * The units are declared from the smallest to the largest.
     */
    public enum Unit {
        MSEC, SEC, MIN, HOUR, DAY
    }
}
