/*
 * Base for full-screen landscape activities. onCreate sets window flags and system UI visibility,
 * forces landscape with no title, logs, then hands off to initActivity, which inflates the
 * subclass layout and calls initViews. Subclasses supply getLayoutId and initViews. onStart
 * reapplies navigation-bar hiding each time the activity becomes visible. initActivity also stores
 * the activity in the static currentContext.
 */
package app.base;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.data.FileLogger;
import ui.compat.ViewUtils;

import cn.hzw.graffiti.R;

public abstract class BaseActivity extends AppCompatActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setSystemUiVisibility replaces the whole flag set, so the call inside
        // setFullScreenLandscape below overwrites these flags with its sticky set.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_FULLSCREEN
        );
        getWindow().setNavigationBarColor(Color.parseColor("#1bb5d7"));//设置导航栏颜色
        // These window flags let the activity show over the lock screen, dismiss a non-secure
        // keyguard and draw the wallpaper behind its window.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // This must run before initActivity, because requestWindowFeature is only accepted before
        // setContentView has been called.
        setFullScreenLandscape();//设置这个无标题 横屏 全屏

        FileLogger.logError("OL_oldLog","onCreate");
        initActivity(savedInstanceState);
    }

    private void hideStatusBar(){
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < 19) { View v = this.getWindow().getDecorView(); v.setSystemUiVisibility(View.GONE); }
        else if (Build.VERSION.SDK_INT >= 19) { View decorView = getWindow().getDecorView(); decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN |View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY); }
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    public void hideNavigationBar(){
        // The flags built here are applied only on API 19 and above, with sticky immersive added;
        // on API 12 to 18 both branches set View.GONE instead, and API 11 and below change
        // nothing.
        int uiFlags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && android.os.Build.VERSION.SDK_INT < 16) {//4.1以下的版本
            this.getWindow().getDecorView().setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 16 && Build.VERSION.SDK_INT < 19) {//4.1到4.3
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {// 4.4以上
            // Bars hidden by a swipe hide again by themselves.
            uiFlags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            getWindow().getDecorView().setSystemUiVisibility(uiFlags);
        }

    }
    @Override
    public void onStart() {
        // This runs before super.onStart so the bars are hidden each time the activity returns to
        // the foreground, not only at creation.
        hideNavigationBar();
        super.onStart();
    }

    public void setNoTitle(Activity activity) {
        //设置不显示标题栏
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setFullScreenLandscape() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // requestWindowFeature throws once content has been set, so this method is only usable
        // before setContentView, as in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    /**
     * 获取布局id
     */
    public abstract int getLayoutId();

    /**
     * 初始化
     */
    public abstract void initViews(Bundle savedInstanceState);

    /**
     * 初始化
     */
    public void initData() {
    }

    private void initActivity(Bundle savedInstanceState) {
        // Each activity that reaches onCreate overwrites this, so it points at the most recently
        // created activity until another one is created.
        currentContext = this;
        // The layout id comes from the subclass; initViews runs last so the inflated views exist
        // when it looks them up.
        setContentView(getLayoutId());
        //设置状态栏颜色
        setStatusBarColor(getResources().getColor(R.color.common_bg_light));
        // getSupportActionBar() may return null, so it is checked before hide() is called.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        initViews(savedInstanceState);
    }

    /**
     * Static, so a single value is shared by all activities.
     */
    public static Context currentContext;

    public void setImmersiveMode() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public void setStatusBarColor(int color) {
        ViewUtils.setStatusBarColor(this, color);
    }

    public void setImmersiveStickyMode() {
        // Below API 16 this method changes nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // On API 21 and above the layout flags let content extend under the bars, and
            // LAYOUT_STABLE keeps the insets unchanged while the bars show and hide.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Enable Immersive Sticky Mode
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            } else
                getWindow().getDecorView().setSystemUiVisibility(View.INVISIBLE);
        }
    }
}
