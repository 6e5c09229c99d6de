/*
 * Holds the version name and code as constants, plus a mutable static boolean flag.
 */
package app.constants;

public class VersionInfo {
    /**
     * 版本名
     */
    public static final String VERSION_NAME = "V1.1.8";
    /**
     * 版本码
     */
    public static final int VERSION_CODE = 114;

    public static boolean enabled;

}
