/*
 * Switches the translucent status-bar flag, then uses reflection on vendor-specific window
 * extensions to draw dark status-bar icons. setStatusBarDarkMode updates the window attributes
 * first. It then tries setMeizuStatusBarDarkMode and falls back to setMiuiStatusBarDarkMode only
 * when that returns false. Each helper reports success as a boolean and swallows every exception,
 * so on builds lacking the hidden fields or classes nothing changes.
 */
package ui.compat;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * @Title: StatusBarUtils  
 * @Description: 设置状态栏透明及状态栏字体深色模式
 *               仅适配了4.4以上，以及魅族，小米部分手机
 */
public class StatusBarUtils {

    public static void setStatusBarDarkMode(Window window, boolean darkmode,boolean reflect) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = window.getAttributes();
            if (darkmode)
                localLayoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            else localLayoutParams.flags &= (~ WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // The flag change takes effect only once the modified params are written back to the
            // window here.
            window.setAttributes(localLayoutParams);
            if (!setMeizuStatusBarDarkMode(window, reflect))  setMiuiStatusBarDarkMode(window, reflect);
        }
    }

    public static void setStatusBarDarkMode(Activity activity, boolean darkmode, boolean useReflect) {
        setStatusBarDarkMode(activity.getWindow(), darkmode, useReflect);
    }

    /**
     * 设置小米状态栏字体黑色：原生android无效
     */
    public static boolean setMiuiStatusBarDarkMode(Window window, boolean darkmode) {
        Class<? extends Window> clazz = window.getClass();
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            // The field is static, so the object passed to getInt is ignored.
            int darkModeFlag = field.getInt(layoutParams);
            Method setExtraFlags = clazz.getMethod("setExtraFlags", int.class, int.class);
            // The second argument acts as a mask, so only darkModeFlag is touched: passing the
            // flag as the value sets it, and passing 0 clears it.
            setExtraFlags.invoke(window,darkmode?darkModeFlag:0,darkModeFlag);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * 设置魅族状态栏字体黑色
     */
    public static boolean setMeizuStatusBarDarkMode(Window window, boolean darkmode) {
        boolean result = false;
        try {
            WindowManager.LayoutParams lp = window.getAttributes();
            Field darkField = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkField.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkField.getInt(null);
            int value = meizuFlags.getInt(lp);
            // Sets or clears only the dark bit and leaves the others alone; with value 0b0100 and
            // bit 0b0001, dark mode writes 0b0101 and light mode writes 0b0100.
            meizuFlags.setInt(lp, darkmode?value|bit:(value&~bit));
            window.setAttributes(lp);
            result = true;
        } catch (Exception e) {
        }
        return result;
    }
}
