package app.config;

/**
 * Settings shared by the charge and speed dialogs.
 */
public class AppConfig {
    /** Battery percent below which the recharge dialog is offered. */
    public static int rechargePromptLevel = 20;
    /** Battery percent below which the low-power dialog is shown. */
    public static int lowPowerLevel = 10;
    /** Preference key of the saved maximum rotation speed. */
    public static String maxRotSpeedKey = "sp_max_rot_speed";
    /** Preference key of the saved maximum velocity. */
    public static String maxVelSpeedKey = "sp_max_vel_speed";
}
