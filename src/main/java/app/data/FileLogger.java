/*
 * Static logging facade that sends each message to Android logcat, filtered by a level character,
 * and can also append it to a text file with one file per day. The log methods all pass a level
 * letter into logInternal, which does nothing while enabled is false and, when writeToFile is
 * true, hands a formatted line to writeLogLine. All settings are mutable static fields shared by
 * every caller. init must run before any file write, so that logDirectory and filePrefix are set.
 * deleteExpiredLogs uses getRetentionDate to remove the file dated retentionDays back.
 */
package app.data;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class FileLogger {

    public static final String TAG = "OL_oldLog";
    /**
     * DATE_FORMAT names the daily file and DATE_TIME_FORMAT stamps each line, both in the default
     * time zone and locale.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
    public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static String logDirectory;
    public static String filePrefix;
    public static int retentionDays = 7;
    /**
     * Logging stays off until a caller sets enabled to true; these Boolean fields are unboxed in
     * the if tests, so setting one to null throws NullPointerException.
     */
    public static Boolean enabled = false;
    public static Boolean writeToFile = true;
    /**
     * Logcat filter: 'v' lets every level through, and 'e', 'w', 'd' or 'i' lets only that level
     * through.
     */
    public static char level = 'v';

    public static void init(Context context) {
        // The log directory is the package name under the external storage root; writeLogLine
        // creates it on first use.
        logDirectory = Environment.getExternalStorageDirectory().getPath() + File.separator + context.getPackageName();
        filePrefix = "Log";
    }

    public static void logDebug(Object message) {
        logDebug(TAG, message);
    }

    public static void logDebug(String tag, Object message) {
        logDebug(tag, message, null);
    }

    public static void logDebug(String tag, Object message, Throwable throwable) {
        logInternal(tag, message.toString(), throwable, 'd');
    }

    public static void logError(Object message) {
        logError(TAG, message);
    }

    /**
     * When writeToFile is off, logInternal skips the file, so the line is written here directly;
     * either way, an enabled reportError writes exactly one file line.
     */
    public static void reportError(String tag, Object message) {
        if (enabled) {
            logError(tag, message);
            if (!writeToFile) {
                writeLogLine("e", tag, "" + message);
            }
        }
    }

    public static void logError(String tag, Object message) {
        logError(tag, message, null);
    }

    public static void logError(String tag, Object message, Throwable throwable) {
        logInternal(tag, message.toString(), throwable, 'e');
    }

    public static void logError(String message, Throwable throwable) {
        logInternal(TAG, message.toString(), throwable, 'e');
    }

    public static void logInfo(Object message) {
        logInfo(TAG, message);
    }

    public static void logInfo(String tag, Object message) {
        logInfo(tag, message, null);
    }

    public static void logInfo(String tag, Object message, Throwable throwable) {

        logInternal(tag, message.toString(), throwable, 'i');
    }

    public static void logVerbose(Object message) {
        logVerbose(TAG, message);
    }

    public static void logVerbose(String tag, Object message) {
        logVerbose(tag, message, null);
    }

    public static void logVerbose(String tag, Object message, Throwable throwable) {
        logInternal(tag, message.toString(), throwable, 'v');
    }

    public static void logWarn(Object message) {
        logWarn(TAG, message);
    }

    public static void logWarn(String tag, Object message) {
        logWarn(tag, message, null);
    }

    public static void logWarn(String tag, Object message, Throwable throwable) {
        logInternal(tag, message.toString(), throwable, 'w');
    }

    public static void writeLogLine(String logType, String tag, String message) {
        // Locking on the class keeps lines from different threads whole and keeps this method's
        // calls from using the shared SimpleDateFormat instances at the same time.
        synchronized (FileLogger.class) {
            Date date = new Date();
            String dateTimePart = DATE_FORMAT.format(date);
            // Each line reads timestamp:type:tag:message; the file name uses only the date, so all
            // lines of one day go to the same file.
            String fullMessage = DATE_TIME_FORMAT.format(date) + ":" + logType + ":" + tag + ":" + message;
            File directory = new File(logDirectory);
            if (!directory.exists()) directory.mkdirs();
            File file = new File(logDirectory, filePrefix + dateTimePart);
            try {
                // The writer opens in append mode, and an IOException is printed and dropped, so a
                // failed write never reaches the caller.
                FileWriter writer = new FileWriter(file, true);
                BufferedWriter out = new BufferedWriter(writer);
                out.write(fullMessage);
                out.newLine();
                out.close();
                writer.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * The file records theLevel and the tag that was passed in, but logcat always uses TAG. Logcat
     * gets a message only when level is its own level or 'v'.
     */
    public static void logInternal(String tag, String message, Throwable throwable, char theLevel) {
        if (enabled) {
            if ('e' == theLevel && ('e' == level || 'v' == level)) {
                Log.e(TAG, message, throwable);
            } else if ('w' == theLevel && ('w' == level || 'v' == level)) {
                Log.w(TAG, message, throwable);
            } else if ('d' == theLevel && ('d' == level || 'v' == level)) {
                Log.d(TAG, message, throwable);
            } else if ('i' == theLevel && ('i' == level || 'v' == level)) {
                Log.i(TAG, message, throwable);
            } else if ('v' == level) {
                Log.v(TAG, message, throwable);
            }
            if (writeToFile) {
                // The stack trace text goes into the file line, while logcat receives the
                // Throwable itself.
                String fullMessage = message + (null != throwable ? "\n" + Log.getStackTraceString(throwable) : "");
                writeLogLine(String.valueOf(theLevel), tag, fullMessage);
            }
        }
    }

    /**
     * Only the file whose date is exactly retentionDays back is deleted; files for any earlier day
     * are left in place.
     */
    public static void deleteExpiredLogs() {
        String expiredFileDatePart = DATE_FORMAT.format(getRetentionDate());
        File file = new File(logDirectory, filePrefix + expiredFileDatePart);
        if (file.exists()) file.delete();
    }

    public static Date getRetentionDate() {
        Date today = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(today);
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        // Subtracting from DAY_OF_MONTH can give zero or less, and the default lenient Calendar
        // rolls that into the previous month; for example, the 3rd minus 7 lands four days before
        // the previous month's last day.
        calendar.set(Calendar.DAY_OF_MONTH, (currentDay - retentionDays));
        return calendar.getTime();
    }

}
