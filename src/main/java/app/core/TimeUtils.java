/*
 * Decides, from the shared RobotSettings values, whether a cruise may run now. One check compares
 * the current clock with today's configured start and end hours. The other compares two timestamp
 * strings against the cruise interval in minutes, and when the interval is not yet reached it
 * speaks the remaining wait. Both return false when their caught exception occurs.
 */
package app.core;

import com.dorvidex.olros.util.UtilTestLog;
import com.sellanor.euler.MainActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {
    /**
     * Created eagerly; getInstance builds a new object only if this field has been set to null.
     */
    public static TimeUtils instance = new TimeUtils();
    public static TimeUtils getInstance() {
        if (instance == null) {
            instance = new TimeUtils();
        }
        return instance;
    }
    /**
     * Milliseconds since the epoch, boxed as a Long.
     */
    public Long getCurrentTime() {
        return new Date().getTime();
    }


    //判断当前时间是否适宜巡航
    public boolean isWithinWorkHours(String currentTime) {



        SimpleDateFormat sdf1 = new SimpleDateFormat("HH-mm-ss");
        try {
                Date nowTime = new Date();
            // Each bound is today's date in the local time zone, with its hour replaced and
            // minutes set to zero; seconds and milliseconds stay at their current values. With the
            // defaults 6 and 22, 14:30 gives true and 23:10 gives false.
            Date compareStart = new Date();
                compareStart.setHours(RobotSettings.getInstance().startHour);
                compareStart.setMinutes(0);
            Date compareEnd  = new Date();
                compareEnd.setHours(RobotSettings.getInstance().endHour);
                compareEnd.setMinutes(0);
                UtilTestLog.getInstance().showLog("时间比较----====" + nowTime + "||" + compareStart + "||" + nowTime.after(compareStart) +
                                                "||^^^^||compareEnd=" + compareEnd + "||" +nowTime.before(compareEnd),"service");
                // Both conditions must hold: a window such as 6 to 22 matches only between those
                // hours.
                if (new Date().after(compareStart) && nowTime.before(compareEnd)) {
                    return true;
                }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isCruiseIntervalReached(String nowData, String lastDate) {
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
        Date compareStart = null;
        Date compareEnd = null;
        int minutes = 0;
        try {
            // Both strings must match "yyyy-MM-dd HH-mm-ss"; a mismatch jumps to the
            // ParseException catch, which returns false without speaking.
            compareStart = dateFormatter.parse(nowData);
            compareEnd = dateFormatter.parse(lastDate);
            //cruiseInterval单位是分钟
            minutes = (int) ((dateFormatter.parse(nowData).getTime() - dateFormatter.parse(lastDate).getTime()) / (1000 * 60));
            // With intervalMinutes 2, the 1-minute case fails and the 2-minute case passes; now
            // must also be strictly later than last.
            if (compareStart.after(compareEnd) && minutes >= RobotSettings.getInstance().intervalMinutes) {
                return true;
            }
            // Speaks the remaining minutes: the 1-minute case says 1. A now earlier than last
            // makes minutes negative, so the figure spoken exceeds the interval.
            MainActivity.speak("距离下一次巡逻：" + (RobotSettings.getInstance().intervalMinutes - minutes) + "分钟");
            UtilTestLog.getInstance().showLog("时间间隔未到 ，nowData=" + nowData + "||lastDate=" + lastDate +
                            "|||minutes="+minutes, "compareCruiseInterval");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }
}
