/*
 * Date and time helpers built on SimpleDateFormat and Calendar. They parse text to Date or epoch
 * milliseconds, format dates and millisecond values, compute differences between dates, and answer
 * calendar questions such as leap years, weekday and month length. The default-pattern methods
 * share the static defaultFormat. The dateDiff overloads converge on dateDiff(long, unit) and take
 * the absolute value of its result. Parse failures surface differently by method: -1 ms, a Date at
 * -1 ms, null, 0 or a thrown exception.
 */
package app.data;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

@SuppressLint("SimpleDateFormat")
public class DateTimeUtils {


    /**
     * Gregorian rule: 2024 is a leap year, 1900 is not (divisible by 100 but not 400), 2000 is
     * (divisible by 400).
     */
    public static boolean isLeapYear(int year) {
        return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
    }

    // Whole seconds of the millisecond timestamp
    public static String toUnixSecondsString(Date date) {
        // For example, 1700000000123 gives "1700000000".
        return String.valueOf(Math.floorDiv(date.getTime(), 1000L));
    }

    public static String toUnixSecondsString(String pattern, String date) {
        // parseDate(String, String) returns null on a parse failure, so an unparsable date throws
        // NullPointerException at getTime.
        return toUnixSecondsString(parseDate(pattern, date));
    }

    public static long dateDiff(Date startDate, Date endDate, TimeConstants.Unit timeUnit) {
        long startTime = toMillis(startDate);
        long endTime = toMillis(endDate);
        // End minus start; Math.abs below drops the sign, so swapping the two dates gives the same
        // result.
        long delta = endTime - startTime;

        return Math.abs(dateDiff(delta, timeUnit));
    }

    public static long dateDiff(String startDate, String endDate, TimeConstants.Unit timeUnit, SimpleDateFormat sdf) {
        // An unparsable string becomes -1, the instant one millisecond before the epoch, and is
        // then used like any real time.
        long startTime = parseToMillis(startDate, sdf);
        long endTime = parseToMillis(endDate, sdf);
        // Start minus end here, the reverse of the Date overload; the abs below makes the two
        // agree.
        long delta = startTime - endTime;

        return Math.abs(dateDiff(delta, timeUnit));
    }

    public static long dateDiff(String endDate, TimeConstants.Unit timeUnit, SimpleDateFormat sdf) {
        // Now is formatted with the default pattern but parsed with sdf, so sdf must accept
        // yyyy-MM-dd HH:mm:ss text; formatting to whole seconds also drops the current
        // milliseconds.
        return dateDiff(nowFormatted(), endDate, timeUnit, sdf);
    }

    public static long dateDiff(Date targetDate, TimeConstants.Unit timeUnit) {
        return dateDiff(now(), targetDate, timeUnit);
    }

    public static long dateDiff(String startDate, String endDate, TimeConstants.Unit timeUnit) {
        return dateDiff(startDate, endDate, timeUnit, defaultFormat);
    }

    public static long parseMinuteSecondsToMillis(String mmss) {
        long delta = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
        // GMT keeps the parsed value a pure duration: "01:30" gives 90000 ms with no local offset
        // added. A parse failure returns 0.
        TimeZone gmt = TimeZone.getTimeZone("GMT+0");
        sdf.setTimeZone(gmt);
        try {
            delta = sdf.parse(mmss).getTime();
        } catch (ParseException e) {
            return delta;
        }

        return delta;
    }

    public static long dateDiff(long delta, TimeConstants.Unit timeUnit) {

        return -1;
    }

    public static long dateDiff(String endDate, TimeConstants.Unit timeUnit) {
        return dateDiff(nowFormatted(), endDate, timeUnit, defaultFormat);
    }

    public static String formatDate(String formatStr, Date date) {
        if (StringUtils.isEmpty(formatStr))
            formatStr = "yyyy-MM-dd HH:mm:ss SSS";
        SimpleDateFormat fmt = new SimpleDateFormat(formatStr);
        return fmt.format(date);
    }

    public static String formatMillis(long timeInMillis, SimpleDateFormat format) {
        return format.format(new Date(timeInMillis));
    }

    public static String formatMillisDefault(long timeInMillis) {
        return formatMillis(timeInMillis, defaultFormat);
    }


    public static String formatMinuteSeconds(long millis) {
        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
        TimeZone gmt = TimeZone.getTimeZone("GMT+0");
        // In GMT, 90000 gives "01:30". Only minutes and seconds are printed, so whole hours wrap:
        // 3690000 ms (1 h 1 min 30 s) also gives "01:30".
        sdf.setTimeZone(gmt);
        return sdf.format(millis);
    }

    public static long parseToMillis(String dateTime, SimpleDateFormat sdf) {
        // -1 is returned on failure and cannot be told apart from a real time one millisecond
        // before the epoch.
        long milliseconds = -1;
        try {
            Date d = sdf.parse(dateTime);
            milliseconds = d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return milliseconds;
    }

    public static String formatWithFormat(Date date, SimpleDateFormat sdf) {
        return sdf.format(date);
    }

    public static Date toDate(long millis) {
        return new Date(millis);
    }

    public static long toMillis(Date date) {
        return date.getTime();
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }


    public static Date now() {
        return new Date();
    }

    public static Date parseDate(String str, SimpleDateFormat sdf) {
        // A parse failure gives a Date at -1 ms rather than null, unlike parseDate(String,
        // String).
        return new Date(parseToMillis(str, sdf));
    }

    public static Date parseDefault(String str) {
        return parseDate(str, DateTimeUtils.defaultFormat);
    }

    public static int dayOfWeek(String str) throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return dayOfWeek(str, format);
    }

    // Monday is 1, Sunday is 7
    public static int dayOfWeek(String str, SimpleDateFormat format)
            throws Exception {
        Calendar c = Calendar.getInstance();
        c.setTime(format.parse(str));
        // Calendar numbers Sunday 1 through Saturday 7; the shift maps Sunday to 7, Monday (2) to
        // 1 and Saturday (7) to 6.
        int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
        if (dayOfWeek == 1) {
            dayOfWeek = 7;
        } else {
            dayOfWeek--;
        }
        return dayOfWeek;
    }

    public static long parseDefaultMillis(String str) {
        return parseToMillis(str, DateTimeUtils.defaultFormat);
    }

    public static String formatDefault(Date date) {
        return formatWithFormat(date, DateTimeUtils.defaultFormat);
    }

    public static String formatNow(String format) {
        return formatDate(format, now());
    }

    public static String formatNow(SimpleDateFormat format) {
        return formatWithFormat(new Date(), format);
    }

    public static String nowFormatted() {
        return formatDefault(new Date());
    }

    public static String formatYesterday(String format) {
        Calendar date = Calendar.getInstance();
        // add carries into month and year, so on 1 March the result is the last day of February.
        date.add(Calendar.DATE, -1);
        return formatDate(format, date.getTime());
    }

    public static String formatUnixSeconds(String unix, String format) {
        // Seconds become milliseconds: "1700000000" gives 1700000000000 ms.
        Date date = new Date(StringUtils.toLong(unix) * 1000L);

        return formatDate(format, date);
    }

    public static int daysInMonth(int year, int month) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        // month is 1-based here and Calendar months start at 0, so February (2) is stored as 1.
        cal.set(Calendar.MONTH, month - 1);
        cal.set(Calendar.DATE, 1);
        // roll changes only the day field and wraps within the month, so rolling day 1 back lands
        // on the month's last day: February 2024 gives 29, and the month stays unchanged.
        cal.roll(Calendar.DATE, -1);

        int days = cal.get(Calendar.DATE);
        return days;
    }

    public static Date parseDate(String pattern, String date) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        try {
            return sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Shared by every default-pattern method; it has no millisecond field, so formatting a time
     * and parsing it back drops its milliseconds.
     */
    public static final SimpleDateFormat defaultFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

}
