/*
 * Formats, parses and compares dates and millisecond timestamps, and builds Chinese relative-time
 * labels. Formatting goes through formatDate or formatMillis with SimpleDateFormat. Parsing goes
 * through parseDate, which returns null for null or unparsable text, and the Calendar helpers are
 * built on top of it. The difference helpers read Calendar fields in the default time zone and
 * subtract the end value from the start value. timeAgo picks a bucket from the elapsed
 * milliseconds and sizes it with the millisTo* chain.
 */
package app.data;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

//        You can see operate various Date

public class DateUtils {
    /**
     * Throwing here makes every instantiation fail, so the class is used through its static
     * members.
     */
    public DateUtils() {
        throw new AssertionError();
    }
    public static final String SPACE = " ";
    public static final String DATE_CN_PATTERN = "yyyy年MM月dd日";
    public static final String DATE_TIME_CN_PATTERN ="yyyy年MM月dd日 HH:mm:ss";

    public static final String TIME_PATTERN = "HH:mm:ss";
    public static final String YEARS_AGO = "年前";
    public static final String MONTHS_AGO = "月前";
    public static final String DAYS_AGO = "天前";
    public static final int DAYS_PER_YEAR = 365;
    public static final String HOURS_AGO = "小时前";
    public static final String MINUTES_AGO = "分钟前";
    public static final String SECONDS_AGO = "秒前";

    public static final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000L;
    public static final long ONE_DAY_IN_MILLIS = android.text.format.DateUtils.DAY_IN_MILLIS;
    public static final long ONE_MINUTE_MILLIS = 60 * 1000L;
    public static final long ONE_HOUR_MILLIS= 60 * ONE_MINUTE_MILLIS;

    public static final long SECONDS_PER_DAY = 24 * 60 * 60; // 86400
    public static final long MILLIS_PER_SECOND = 1000;
    public static final long MILLIS_PER_MINUTE = MILLIS_PER_SECOND * 60;
    public static final long MILLIS_PER_HOUR = MILLIS_PER_MINUTE * 60;
    public static final long MILLIS_PER_WEEK = ONE_DAY_MILLIS * 7;

    public static final SimpleDateFormat DATE_FORMAT =
            new SimpleDateFormat("yyyy-MM-dd");
    public static final SimpleDateFormat DATE_TIME_FORMAT =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Returns the text before the first space, such as the date half of a DATE_TIME_CN_PATTERN
     * string. Null, empty or space-free input gives "".
     */
    public static String datePartOf(String date){
        if (!TextUtils.isEmpty(date)){
            if (date.contains(SPACE)){
                return  date.split(SPACE)[0];
            }

        }
        return "";
    }
    public static String todayCompact() {
        SimpleDateFormat format =
                new SimpleDateFormat("yyyyMMdd");
        return format.format(new Date());
    }
    /**
     * SECONDS_PER_DAY is a long, so the product is computed in long and does not overflow for
     * large day counts. A negative days value moves backwards, so -1 gives yesterday as yyyyMMdd.
     */
    public static String dateAfterDays(int days) {
        SimpleDateFormat format =
                new SimpleDateFormat("yyyyMMdd");
        Date today = new Date();
        long mli = today.getTime() + SECONDS_PER_DAY
                * days * 1000;
        return format.format(mli);
    }
    /**
     * A positive result means startDate is later. Across years it adds 365 per year of difference
     * to the day-of-year gap. For example, day 10 of year Y+1 against day 360 of year Y gives 365
     * + (10 - 360) = 15. Two nulls give 0, because each helper returns 0 when either date is null.
     */
    public static int daysBetween(Date startDate, Date endDate) {
        int days = 0;
        boolean sameYear = isSameYear(startDate, endDate);
        if (sameYear) {
            return daysInYearDiff(startDate, endDate);
        }
        int yearDiff = yearDiff(startDate, endDate);
        days += DAYS_PER_YEAR * yearDiff;
        days += daysInYearDiff(startDate, endDate);
        return days;
    }
    /**
     * Start year minus end year, so it is positive when startDate falls in a later year. It
     * returns 0 if either date is null.
     */
    public static int yearDiff(Date startDate, Date endDate) {
        int yearDiff = 0;
        if (startDate != null && endDate != null) {
            Calendar calFrom = Calendar.getInstance();
            calFrom.setTime(startDate);
            int yearFrom = calFrom.get(Calendar.YEAR);
            Calendar calEnd = Calendar.getInstance();
            calEnd.setTime(endDate);
            int yearEnd = calEnd.get(Calendar.YEAR);
            yearDiff = yearFrom - yearEnd;
        }
        return yearDiff;
    }
    /**
     * Subtracts the 1-based DAY_OF_YEAR values and ignores the year. It returns 0 if either date
     * is null.
     */
    public static int daysInYearDiff(Date startDate, Date endDate) {
        int daysInYearDiff = 0;
        if (startDate != null && endDate != null) {
            Calendar calFrom = Calendar.getInstance();
            calFrom.setTime(startDate);
            int daysInFrom = calFrom.get(Calendar.DAY_OF_YEAR);
            Calendar calEnd = Calendar.getInstance();
            calEnd.setTime(endDate);
            int daysInEnd = calEnd.get(Calendar.DAY_OF_YEAR);
            daysInYearDiff = daysInFrom - daysInEnd;
        }
        return daysInYearDiff;
    }
    /**
     * Returns false when either date is null.
     */
    public static boolean isSameYear(Date startDate, Date endDate) {
        boolean isSameYear = false;
        if (startDate != null && endDate != null) {
            Calendar calFrom = Calendar.getInstance();
            calFrom.setTime(startDate);
            int yearFrom = calFrom.get(Calendar.YEAR);
            Calendar calEnd = Calendar.getInstance();
            calEnd.setTime(endDate);
            int yearEnd = calEnd.get(Calendar.YEAR);
            isSameYear = (yearFrom == yearEnd);
        }
        return isSameYear;
    }
    /**
     * Each step in this chain uses integer division, which truncates, so 90,000 ms gives 90 s and
     * then 1 minute.
     */
    public static long millisToSeconds(long millis) {
        return millis / 1000;
    }
    public static long millisToHours(long millis) {
        return millisToMinutes(millis) / 60;
    }
    public static long millisToMinutes(long millis) {
        return millisToSeconds(millis) / 60;
    }
    public static long millisToDays(long millis) {
        return millisToHours(millis) / 24;
    }
    /**
     * A month is treated as 30 days here, and a year as 365 days in millisToYears.
     */
    public static long millisToMonths(long millis) {
        return millisToDays(millis) / 30;
    }
    public static long millisToYears(long millis) {
        long days = millisToDays(millis);
        return days / 365;
    }
    public static String formatNow(SimpleDateFormat pattern) {
        return formatMillis(nowMillis(), pattern);
    }
    /**
     * Input is in milliseconds. Hours are dropped by the % 60, so 3,725,000 ms becomes 3725 s and
     * then "02:05".
     */
    public static String formatDuration(int duration) {
        duration /= 1000;// transfer to seconds
        return String.format("%02d:%02d", duration / 60 % 60, duration % 60);
    }
    public static String formatMillis(long millis, SimpleDateFormat pattern) {
        return pattern.format(new Date(millis));
    }
    public static long nowMillis() {
        return currentMillis();
    }
    public static String currentDateTimeString() {
        return formatDateTime(nowMillis());
    }
    public static String formatDateTime(long millis) {
        return formatMillis(millis, DATE_TIME_FORMAT);
    }
    public static long currentMillis() {
        return System.currentTimeMillis();
    }
    public static String formatChineseDate(long millis) {
        return formatMillis(millis,
                new SimpleDateFormat(DATE_CN_PATTERN));
    }
    /**
     * Both strings must match DATE_CN_PATTERN. The result is months of from minus months of to, as
     * computed by monthDiff.
     */
    public static int monthsBetween(String from, String to) {
        Date fromDate = parseDate(from, DATE_CN_PATTERN);
        Date toDate = parseDate(to, DATE_CN_PATTERN);
        return monthDiff(fromDate, toDate);
    }
    public static Date parseChineseDateTime(String date) {
        return parseDate(date, DATE_TIME_CN_PATTERN);
    }
    /**
     * A new formatter is created for each call. Null input, or text that does not parse, yields
     * null after the stack trace is printed.
     */
    public static Date parseDate(String date, String pattern) {
        Date theDate = null;
        if (date != null) {
            SimpleDateFormat myDateFormat = new SimpleDateFormat(pattern);
            try {
                theDate = myDateFormat.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return theDate;
    }

    public static Calendar parseCalendarWithPattern(String date, String pattern) {
        Date parsed = parseDate(date, pattern);
        if (parsed != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(parsed);
            return calendar;
        }
        return null;
    }
    /**
     * Empty input falls back to the current time. Non-empty input must match DATE_TIME_CN_PATTERN,
     * otherwise parseCalendar returns null and calendar.add throws NullPointerException.
     * Calendar.add clamps the day, so the 31st plus one month lands on the last day of a shorter
     * month. Only the date part of the result is returned.
     */
    public static String addMonths(String dateTime, int numberOfMonths) {
        if (TextUtils.isEmpty(dateTime)) {
            dateTime = new SimpleDateFormat(DATE_TIME_CN_PATTERN).format(new Date());
        }
        Calendar calendar = parseCalendar(dateTime);
        calendar.add(Calendar.MONTH, numberOfMonths);
        return datePartOf(formatCalendar(calendar));
    }
    public static String formatCalendarWithPattern(Calendar calendar, String pattern) {
        return formatDate(calendar.getTime(), pattern);
    }
    public static String formatCalendar(Calendar calendar) {
        return formatChineseDateTime(calendar.getTime());
    }

    public static Calendar parseCalendar(String dateTime) {
        Date parsed = parseChineseDateTime(dateTime);
        if (parsed != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(parsed);
            return calendar;
        }
        return null;
    }
    /**
     * Ignores days, so only calendar months count. For example, March of Y+1 from November of Y
     * gives (1 * 12) + (2 - 10) = 4.
     */
    public static int monthDiff(Date startDate, Date endDate) {
        Calendar calFrom = Calendar.getInstance();
        calFrom.setTime(startDate);
        int yearFrom = calFrom.get(Calendar.YEAR);
        int monthFrom = calFrom.get(Calendar.MONTH);
        Calendar calEnd = Calendar.getInstance();
        calEnd.setTime(endDate);
        int yearEnd = calEnd.get(Calendar.YEAR);
        int monthEnd = calEnd.get(Calendar.MONTH);

        int monthDiff = (yearFrom - yearEnd) * 12;
        monthDiff += monthFrom - monthEnd;
        return monthDiff;
    }
    public static String timeAgo(long millis) {
        long diff = currentMillis() - millis;
        if (diff < MILLIS_PER_MINUTE) {
            return 1 + MINUTES_AGO;
        }
        // 小于45分钟
        if (diff < MILLIS_PER_MINUTE * 45) {
            // The guard keeps the value at least 1. Timestamps within the last minute, and future
            // timestamps (a negative diff), are caught by the first check and reported as one
            // minute.
            diff = millisToMinutes(diff);
            diff = diff > 0 ? diff : 1;
            return diff + MINUTES_AGO;
        }
        // 小于24小时
        if (diff < ONE_DAY_MILLIS) {
            // Reached from 45 minutes up to just under 24 hours, so the truncated hour count runs
            // from 0 to 23 before the guard.
            diff = millisToHours(diff);
            diff = diff > 0 ? diff : 1;
            return diff + HOURS_AGO;
        }
        // 小于2天
        if (diff < ONE_DAY_MILLIS * 2) {
            // Any diff from 24 hours to just under 48 hours returns the fixed Chinese word for
            // yesterday, whatever the calendar days are.
            return "昨天";
        }
        // 小于一个月
        if (diff < ONE_DAY_MILLIS * 30) {
            // Days here run from 2 to 29, because smaller differences were handled earlier.
            diff = millisToDays(diff);
            diff = diff > 0 ? diff : 1;
            return diff + DAYS_AGO;
        }
        // 小于336天
        if (diff < ONE_DAY_MILLIS * 336) {
            // Uses 30-day months, so 40 days gives 1 and 335 days gives 11.
            diff = millisToMonths(diff);
            diff = diff > 0 ? diff : 1;
            return diff + MONTHS_AGO;
        }
        // From 336 to 364 days, millisToYears truncates to 0, and the guard turns that into 1.
        diff = millisToYears(diff);
        diff = diff > 0 ? diff : 1;
        return diff + YEARS_AGO;
    }
    public static String formatChineseDateTime(Date date) {
        return formatDate(date, DATE_TIME_CN_PATTERN);
    }
    public static String formatDate(Date date, String pattern) {
        // Locale.CHINA fixes the locale used for the pattern's text, whatever the device setting.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
