/*
 * Version-dependent view helpers: status-bar colouring, view position, a click debouncer,
 * reflective lookup of a view's click listener, and an upward-scroll check. Each compat method
 * branches on Build.VERSION.SDK_INT and chooses either the platform call or a fallback for older
 * releases. The debouncer keeps its timestamp in a single static field shared by every caller.
 */
package ui.compat;

import android.app.Activity;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;

import java.lang.reflect.Field;

/**
 * @Title: ViewUtils
 */
public class ViewUtils {


    /**
     * Colours the status bar (API 21 and later).
     */
    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The window draws the bar colour only when this flag is set.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(color);
        }
    }

    public static float getViewX(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) return view.getX();
        return view.getLeft()+view.getTranslationX();
    }

    public static float getViewY(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) return view.getY();
        return view.getTop()+view.getTranslationY();
    }

    /**
     * Time of the last click accepted by isRapidClick, in milliseconds; it is static, so rapid
     * clicks on different views count against each other.
     */
    public static long lastClickTime;

    /**
     * 是否是快速点击
     * @return 默认500毫秒
     */
    public static boolean isFastClick(){
        return isRapidClick(500);
    }

    /**
     * 是否是快速点击
     * @param time 时间（毫秒）
     */
    public static boolean isRapidClick(int time) {
        // A rejected click does not update lastClickTime, so the window is measured from the last
        // accepted click. With lastClickTime 1000 and time 500, a click at 1300 returns true, and
        // a click at 1600 returns false and records 1600.
        if(System.currentTimeMillis() - lastClickTime < time) {
            return true;
        }
        lastClickTime = System.currentTimeMillis();
        return false;
    }


    /**
     * 获取OnClickListener，需要反射
     */
    public static View.OnClickListener getOnClickListener(View view) {
        // From ICE_CREAM_SANDWICH on, the listener is read from the view's mListenerInfo holder;
        // before that, it is read from a field on View itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return getOnClickListenerFromInfo(view);
        } else {
            return getOnClickListenerDirect(view);
        }
    }


    public static View.OnClickListener getOnClickListenerDirect(View v) {
        View.OnClickListener ret = null;

        try {
            Class<?> viewCls = Class.forName("android.view.View");
            Field listenerField = viewCls.getDeclaredField("mOnClickListener");
            ret = (View.OnClickListener) listenerField.get(v);
        } catch (NoSuchFieldException e) {
            Log.e("Reflection", "No Such Field.");
        } catch (IllegalAccessException e) {
            Log.e("Reflection", "Illegal Access.");
        } catch (ClassNotFoundException e) {
            Log.e("Reflection", "Class Not Found.");
        }

        return ret;
    }
    public static View.OnClickListener getOnClickListenerFromInfo(View v) {
        View.OnClickListener ret = null;

        try {
            Class<?> viewCls = Class.forName("android.view.View");
            Field listenerField = viewCls.getDeclaredField("mListenerInfo");

            Object listenerInfo = null;
            if (listenerField != null) {
                listenerField.setAccessible(true);
                listenerInfo = listenerField.get(v);
            }

            Class<?> listenerInfoCls = Class.forName("android.view.View$ListenerInfo");
            Field clickListenerField = listenerInfoCls.getDeclaredField("mOnClickListener");
            // listenerInfo is null when the view has no listener holder yet, and in that case ret
            // stays null.
            if (clickListenerField != null && listenerInfo != null) {
                ret = (View.OnClickListener) clickListenerField.get(listenerInfo);
            }
        } catch (NoSuchFieldException e) {
            Log.e("Reflection", "No Such Field.");
        } catch (IllegalAccessException e) {
            Log.e("Reflection", "Illegal Access.");
        } catch (ClassNotFoundException e) {
            Log.e("Reflection", "Class Not Found.");
        }

        return ret;
    }


    /**
     * 该 View 内容是否能向上滚动
     */
    public static boolean canScrollVerticallyCompat(View view) {
        // Before ICE_CREAM_SANDWICH, a list can scroll up if its first visible item is past
        // position 0 or its first child's top sits above the top padding; other views are judged
        // by their scroll offset.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (view instanceof AbsListView) {
                AbsListView absListView = (AbsListView) view;
                return absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0 || absListView
                        .getChildAt(0).getTop() < absListView.getPaddingTop());
            } else {
                return view.getScrollY() > 0;
            }
        } else {
            // Direction -1 asks whether the content can scroll toward its top.
            return view.canScrollVertically(-1);
        }
    }


}
