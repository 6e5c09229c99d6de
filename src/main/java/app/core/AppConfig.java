/*
 * Holds app-wide settings in one eagerly created shared instance: an action name string, an on/off
 * flag, and four integer mode codes for idle, running, charging and paused.
 */
package app.core;

/*
 * 应用全局配置
 * */
public class AppConfig {
    public static AppConfig instance = new AppConfig();

    public static AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public String actionName = "com.action.nightpatorl";

    public boolean enabled = true;


    public int modeIdle = 0;
    public int modeRunning = 1;
    public int modeCharging = 3;
    public int modePaused = 4;
}
