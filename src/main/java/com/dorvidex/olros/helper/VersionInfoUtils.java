/*
 * Returns the SDK's version code and version name as fixed constants.
 */
package com.dorvidex.olros.helper;

/**
 * 版本工具类
 */
public class VersionInfoUtils {

    public static int getVersionCode() {
        return 114;
    }

    public static String getVersionName() {
        return "V1.1.8";
    }

}
