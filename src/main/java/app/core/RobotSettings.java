package app.core;

//机器人选项设置
public class RobotSettings {
    /**
     * A shared mutable instance that TimeUtils reads for the work hours and interval.
     */
    public static RobotSettings instance = new RobotSettings();

    public static RobotSettings getInstance() {
        if (instance == null) {
            instance = new RobotSettings();
        }
        return instance;
    }

    //地图文件夹路径
    public static String mapDirectory = "/home/wlrobot/map";

    // Lowest battery percent at which a cruise may start
    public int minCruiseBattery = 10;


    //起始时间和结束时间
    public volatile int startHour = 6;
    /**
     * Start and end are whole hours on a 24-hour clock, compared at minute zero.
     */
    public volatile int endHour = 22;

    //巡航时间间隔
    public volatile int intervalMinutes = 2;

    //是否启用
    public volatile boolean enabled = true;

    // The cruise switch
    public volatile boolean cruiseEnabled = false;

}
