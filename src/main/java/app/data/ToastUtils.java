/*
 * Builds and shows styled and plain Android toasts. Most styled makers end in buildToast, which
 * reuses one static Toast, inflates a fresh layout on each call and backs it with a tinted or
 * plain nine-patch frame. It then sets the icon, text colour and duration. Success, warning, error
 * and info toasts differ only in their drawable and tint colour. Methods without a Context use
 * appContext, so setAppContext must run first. Plain system toasts are cached separately in
 * mSystemToast, and confirmExit keeps the last back-press time for a double-press exit.
 */
package app.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.CheckResult;
import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.sellanor.euler.R;

@SuppressLint("InflateParams")
public class ToastUtils {

    /**
     * Read through getAppContext by every method that takes no Context; assigned only by
     * setAppContext.
     */
    public static Context appContext;

    public static final String FONT_FAMILY_CONDENSED =
            "sans-serif-condensed";

    /**
     * Parsed once at class load; a six-digit #RRGGBB string gives an opaque colour, so "#FD4C5B"
     * becomes 0xFFFD4C5B.
     */
    public static
    @ColorInt
    final int COLOR_WHITE = Color.parseColor("#FFFFFF");
    public static
    @ColorInt
    final int COLOR_RED = Color.parseColor("#FD4C5B");
    public static
    @ColorInt
    final int COLOR_BLUE = Color.parseColor("#3F51B5");
    public static
    @ColorInt
    final int COLOR_GREEN = Color.parseColor("#388E3C");
    public static
    @ColorInt
    final int COLOR_ORANGE = Color.parseColor("#FFA900");

    /**
     * Shared by every buildToast call, so all makers return this same object; a Toast held from
     * one call changes when any later maker runs.
     */
    public static Toast mToast;
    /**
     * Cache for showCachedToast and showToast; the first call to create it fixes its context and
     * duration.
     */
    public static Toast mSystemToast;



    public static void showSuccess(@NonNull final String msg) {
        Toast custom = makeSuccessToast(getAppContext(), msg, Toast.LENGTH_SHORT, true);

        custom.show();
    }


    public static void showWarning(@NonNull final String msg) {
        Toast custom = makeWarningToast(getAppContext(), msg, Toast.LENGTH_SHORT, true);

        custom.show();
    }

    @CheckResult
    public static Toast makeSuccessToast(@NonNull Context context, @NonNull String msg,
                                         int length) {
        return makeSuccessToast(context, msg, length, true);
    }

    @CheckResult
    public static Toast makeSuccessToast(@NonNull Context context, @NonNull String msg,
                                         int length, boolean withIcon) {
        // withIcon true puts the drawable on the icon view, and false hides that view. The frame
        // is always tinted.
        return buildToast(context, msg, getToastFrame(context, cn.hzw.graffiti.R.drawable.selector_purple),
                COLOR_WHITE, COLOR_GREEN, length, withIcon, true);
    }

    @CheckResult
    public static Toast makeSuccessToast(@NonNull Context context, @NonNull String msg) {
        return makeSuccessToast(context, msg, Toast.LENGTH_SHORT, true);
    }

    @CheckResult
    public static Toast makeWarningToast(@NonNull Context context, @NonNull String msg,
                                         int length) {
        return makeWarningToast(context, msg, length, true);
    }

    @CheckResult
    public static Toast makeWarningToast(@NonNull Context context, @NonNull String msg) {
        return makeWarningToast(context, msg, Toast.LENGTH_SHORT, true);
    }

    @CheckResult
    public static Toast makeWarningToast(@NonNull Context context, @NonNull String msg,
                                         int length, boolean withIcon) {
        return buildToast(context, msg, getToastFrame(context, cn.hzw.graffiti.R.drawable.shape_round_gray_bored),
                COLOR_WHITE, COLOR_ORANGE, length, withIcon, true);
    }

    @CheckResult
    public static Toast makeInfoToast(@NonNull Context context, @NonNull String msg) {
        return makeInfoToast(context, msg, Toast.LENGTH_SHORT, true);
    }

    public static void showPlainToast(@NonNull final String msg) {
        // A null icon with withIcon false gives the untinted plain frame, white text and a hidden
        // icon view.
        Toast custom = makeToastWithDrawable(getAppContext(), msg, Toast.LENGTH_SHORT, null, false);

        custom.show();
    }

    public static void showPlainToast(@NonNull final String msg, int duration) {
        Toast custom = makeToastWithDrawable(getAppContext(), msg, duration, null, false);

        custom.show();
    }

    public static void showLong(String msg) {
        // A new stock Toast on each call, independent of mToast and mSystemToast.
        Toast.makeText(getAppContext(), msg, Toast.LENGTH_LONG).show();
    }

    public static void showShort(String msg) {
        Toast.makeText(getAppContext(), msg, Toast.LENGTH_SHORT).show();
    }


    @CheckResult
    public static Toast makeErrorToast(@NonNull Context context, @NonNull String msg) {
        return makeErrorToast(context, msg, Toast.LENGTH_SHORT, true);
    }

    @CheckResult
    public static Toast makeErrorToast(@NonNull Context context, @NonNull String msg,
                                       int length) {
        return makeErrorToast(context, msg, length, true);
    }

    @CheckResult
    public static Toast makeErrorToast(@NonNull Context context, @NonNull String msg,
                                       int length, boolean withIcon) {
        return buildToast(context, msg, getToastFrame(context, cn.hzw.graffiti.R.drawable.selector_red),
                COLOR_WHITE, COLOR_RED, length, withIcon, true);
    }

    /**
     * Same as the Context overload but built on appContext, and not marked CheckResult.
     */
    public static Toast makeErrorToast(@NonNull String msg,
                                       int length, boolean withIcon) {
        return buildToast(getAppContext(), msg, getToastFrame(getAppContext(), cn.hzw.graffiti.R.drawable.selector_red),
                COLOR_WHITE, COLOR_RED, length, withIcon, true);
    }

    public static void showError(@NonNull final String msg) {
        Toast custom = makeErrorToast(getAppContext(), msg, Toast.LENGTH_SHORT, true);

        custom.show();
    }

    public static void showError(@NonNull final String msg, int duration) {
        Toast custom = makeErrorToast(getAppContext(), msg, duration, true);

        custom.show();
    }


    @CheckResult
    public static Toast makeInfoToast(@NonNull Context context, @NonNull String msg,
                                      int length) {
        return makeInfoToast(context, msg, length, true);
    }

    @CheckResult
    public static Toast makeInfoToast(@NonNull Context context, @NonNull String msg,
                                      int length, boolean withIcon) {
        return buildToast(context, msg, getToastFrame(context, cn.hzw.graffiti.R.drawable.shape_round_white),
                COLOR_WHITE, COLOR_BLUE, length, withIcon, true);
    }

    public static Toast makeInfoToast(@NonNull String msg,
                                      int length, boolean withIcon) {
        return buildToast(getAppContext(), msg, getToastFrame(getAppContext(), cn.hzw.graffiti.R.drawable.shape_round_white),
                COLOR_WHITE, COLOR_BLUE, length, withIcon, true);
    }

    public static void showInfo(@NonNull final String msg) {
        Toast custom = makeInfoToast(getAppContext(), msg, Toast.LENGTH_SHORT, true);

        custom.show();
    }

    public static void showInfo(@NonNull final String msg, int duration) {
        Toast custom = makeInfoToast(getAppContext(), msg, duration, true);
        custom.show();

    }

    public static Toast makeWarningToast(@NonNull String msg,
                                         int length, boolean withIcon) {
        return buildToast(getAppContext(), msg, getToastFrame(getAppContext(), cn.hzw.graffiti.R.drawable.shape_round_gray_bored),
                COLOR_WHITE, COLOR_ORANGE, length, withIcon, true);
    }

    public static void showWarning(@NonNull final String msg, int duration) {
        Toast custom = makeWarningToast(getAppContext(), msg, duration, true);

        custom.show();
    }

    public static Toast makeSuccessToast(@NonNull String msg,
                                         int length, boolean withIcon) {
        return buildToast(getAppContext(), msg, getToastFrame(getAppContext(), cn.hzw.graffiti.R.drawable.selector_purple),
                COLOR_WHITE, COLOR_GREEN, length, withIcon, true);
    }

    public static void showSuccess(@NonNull final String msg, int duration) {
        Toast custom = makeSuccessToast(getAppContext(), msg, duration, true);

        custom.show();

    }

    @CheckResult
    public static Toast makeDefaultToast(@NonNull Context context, @NonNull String msg) {
        return makeToastWithDrawable(context, msg, Toast.LENGTH_SHORT, null, false);
    }

    @CheckResult
    public static Toast makeDefaultToast(@NonNull Context context, @NonNull String msg,
                                         int length) {
        return makeToastWithDrawable(context, msg, length, null, false);
    }

    @CheckResult
    public static Toast makeToastWithDrawable(@NonNull Context context, @NonNull String msg,
                                              int length,
                                              Drawable icon, boolean withIcon) {
        // A null icon requires withIcon false.
        return buildToastWithColors(context, msg, icon, COLOR_WHITE, length, withIcon);
    }


    public static Toast makeToastWithDrawable(@NonNull String msg,
                                              int length,
                                              Drawable icon, boolean withIcon) {
        return buildToastWithColors(getAppContext(), msg, icon, COLOR_WHITE, length, withIcon);
    }

    public static void showToastWithDrawable(@NonNull final String msg, int duration,
                                             Drawable icon) {
        // withIcon is true, so a null icon makes buildToast throw IllegalArgumentException.
        Toast custom = makeToastWithDrawable(getAppContext(), msg, duration, icon, true);
        custom.show();
    }

    @CheckResult
    public static Toast buildToastWithColors(@NonNull Context context, @NonNull String msg,
                                             Drawable icon, @ColorInt int textColor,
                                             int duration, boolean showIcon) {
        // With shouldTint false, the plain frame is used and the -1 tint colour is never read.
        return buildToast(context, msg, icon, textColor, -1, duration, showIcon, false);
    }


    @CheckResult
    public static Toast makeToastWithIcon(@NonNull Context context, @NonNull String msg,
                                          Drawable icon) {
        return makeToastWithDrawable(context, msg, Toast.LENGTH_SHORT, icon, true);
    }

    @CheckResult
    public static Toast makeToastWithDrawable(@NonNull Context context, @NonNull String msg, int resourceId, Drawable icon) {
        // resourceId is passed on as the length, that is, the toast duration, and withIcon is
        // forced to true.
        return makeToastWithDrawable(context, msg, resourceId, icon, true);
    }

    public static void showToastWithIcon(@NonNull final String msg, Drawable icon) {
        Toast custom = makeToastWithDrawable(getAppContext(), msg, Toast.LENGTH_SHORT, icon, true);
        custom.show();
    }


    @CheckResult
    public static Toast buildToastWithResource(@NonNull Context context, @NonNull String msg,
                                               @DrawableRes int drawableResource,
                                               @ColorInt int textColor, @ColorInt int tintColor,
                                               int duration, boolean showIcon,
                                               boolean shouldTint) {
        // drawableResource goes on the icon view.
        return buildToast(context, msg, getToastFrame(context, drawableResource), textColor, tintColor,
                duration, showIcon, shouldTint);
    }

    public static void setAppContext(Context context) {
        // Stored as given; buildToast switches to the application context itself, but the wrappers
        // that call Toast.makeText directly use this object.
        ToastUtils.appContext = context;
    }

    public static Context getAppContext() {
        if (appContext != null) return appContext;
        // Fails fast with a NullPointerException carrying a fixed message when setAppContext has
        // not been called.
        throw new NullPointerException("请先调用init()方法");
    }

    public static void showShortResource(int txtResId) {
        Toast.makeText(getAppContext(), getAppContext().getString(txtResId), Toast.LENGTH_SHORT).show();
    }

    public static void showLongResource(int txtResId) {
        Toast.makeText(getAppContext(), getAppContext().getString(txtResId), Toast.LENGTH_LONG).show();
    }


    /**
     * Window, in milliseconds, within which a second call to confirmExit counts as confirmation.
     */
    private static final long delay = 2000;
    /**
     * Time of the last call that showed the hint; it starts at 0, so the first call shows the hint
     * and returns false.
     */
    public static long lastBackPressTime = 0;

    // Returns true only when called a second time within the delay
    public static boolean confirmExit() {
        // Strictly greater: with the hint shown at 10000 ms, a call at 11500 or at exactly 12000
        // returns true, and one at 12001 shows the hint again. The time is not reset after true,
        // so further calls inside the window also return true.
        if (System.currentTimeMillis() - lastBackPressTime > delay) {
            showPlainToast("再按一次退出");
            lastBackPressTime = System.currentTimeMillis();
            return false;
        }
        return true;
    }

    public static void showCachedToast(String msg) {
        if (mSystemToast == null) {
            // LENGTH_LONG is set only when the toast is first made; later calls reuse it with the
            // new text.
            mSystemToast = Toast.makeText(getAppContext(), msg, Toast.LENGTH_LONG);
        } else {
            mSystemToast.setText(msg);
        }
        mSystemToast.show();
    }

    public static void showCachedToast(int txtResId) {
        if (mSystemToast == null) {
            mSystemToast = Toast.makeText(getAppContext(), getAppContext().getString(txtResId), Toast.LENGTH_LONG);
        } else {
            mSystemToast.setText(getAppContext().getString(txtResId));
        }
        mSystemToast.show();
    }

    @SuppressLint("ShowToast")
    public static void showToast(Context context, String msg, int duration) {
        if (mSystemToast == null) {
            // context and duration take effect only on creation; later calls change only the text,
            // even when they pass a different duration.
            mSystemToast = Toast.makeText(context, msg, duration);
        } else {
            mSystemToast.setText(msg);
        }
        mSystemToast.show();
    }

    public static void showTimedToast(Context context, String msg, boolean longDuration) {
        if (longDuration) {
            // Unlike showToast, a new Toast is made on each call, so toasts queue rather than
            // overwrite one another's text.
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showStringResource(Context context, int txtResId, int duration) {
        showToast(context, context.getString(txtResId), duration);
    }


    @CheckResult
    public static Toast buildToast(@NonNull Context context,
                                   @NonNull String msg,
                                   Drawable icon,
                                   @ColorInt int textColor,
                                   @ColorInt int tintColor,
                                   int duration,
                                   boolean withIcon,
                                   boolean shouldTint) {
        // The toast is created once with the application context, which outlives any activity that
        // asks for it. Later calls only replace its view and duration.
        if (mToast == null) {
            mToast = new Toast(context.getApplicationContext());
        }

        // A new layout is inflated on every call with no parent, so nothing carries over from the
        // previous toast's view.
        @SuppressLint("InflateParams") View layout = ((LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.toast_layout, null);

        // Both views are looked up by id in the new layout; if either id is missing, findViewById
        // returns null and the later calls on it throw NullPointerException.
        ImageView toastIcon = layout.findViewById(cn.hzw.graffiti.R.id.widget_195_degrees);
        TextView textView = layout.findViewById(cn.hzw.graffiti.R.id.widget_225_degrees);

        // With shouldTint, the frame is recoloured with tintColor. Otherwise tintColor is ignored.
        Drawable toastBackground = shouldTint
                ?
                getTintedToastFrame(context, tintColor)
                :
                getToastFrame(context, R.drawable.toast_frame);

        // The frame becomes the background of the whole layout.
        setViewBackground(layout, toastBackground);

        // icon goes on the icon view. The toast's own background is the frame set above.
        if (withIcon) {
            // The null check runs only when an icon is wanted; with withIcon false, icon may be
            // null and the view is removed from layout with GONE.
            if (icon == null)
                throw new IllegalArgumentException("Avoid passing 'icon' as null if 'withIcon' is set to true");
            else
                setViewBackground(toastIcon, icon);
        } else {
            toastIcon.setVisibility(View.GONE);
        }

        textView.setTextColor(textColor);
        textView.setText(msg);
        textView.setTypeface(Typeface.create(FONT_FAMILY_CONDENSED, Typeface.NORMAL));
        // The message is kept to a single row, and AutofitHelper is attached to the TextView only
        // after these line settings are in place.
        textView.setSingleLine();
        textView.setMaxLines(1);
        me.grantland.widget.AutofitHelper.create(textView);

        // The new view and duration replace those of the shared toast; showing it is left to the
        // caller, as the CheckResult makers expect.
        mToast.setView(layout);
        mToast.setDuration(duration);

        return mToast;
    }

    @SuppressWarnings("deprecation")
    public static final void setViewBackground(@NonNull View view, Drawable backgroundDrawable) {
        // View.setBackground exists from API 16 (JELLY_BEAN); older releases fall back to the
        // deprecated setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(backgroundDrawable);
        } else {
            view.setBackgroundDrawable(backgroundDrawable);
        }
    }

    public static final Drawable getToastFrame(@NonNull Context context, @DrawableRes int drawableRes) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Context.getDrawable exists from API 21 (LOLLIPOP); older releases use
            // Resources.getDrawable without a theme.
            return context.getDrawable(drawableRes);
        } else {
            return context.getResources().getDrawable(drawableRes);
        }
    }

    public static final Drawable getTintedToastFrame(@NonNull Context context, @ColorInt int color) {
        // The cast requires the frame resource to be a nine-patch; any other drawable type throws
        // ClassCastException.
        NinePatchDrawable toastNinePatchDrawable = (NinePatchDrawable) getToastFrame(context, R.drawable.toast_frame);

        // SRC_IN keeps the frame's shape and transparency but paints every visible pixel in color.
        ColorFilter colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);

        toastNinePatchDrawable.setColorFilter(colorFilter);

        return toastNinePatchDrawable;
    }


}
