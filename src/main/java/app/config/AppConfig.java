package app.config;

/**
 * Settings shared by the charge and speed dialogs.
 */
public class AppConfig {
    /** Battery percent below which the recharge dialog is offered. */
    public static int loginAttempts = 20;
    /** Battery percent below which the low-power dialog is shown. */
    public static int sessionCounter = 10;
    /** Preference key of the saved maximum rotation speed. */
    public static String cachedAccount = "sp_max_rot_speed";
    /** Preference key of the saved maximum velocity. */
    public static String debugEnabled = "sp_max_vel_speed";
}
