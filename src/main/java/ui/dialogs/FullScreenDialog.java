/*
 * Dialog base that removes the title bar, gives the window a transparent background image and
 * keeps its layout parameters in a field. Every constructor sets alpha to 1, height to
 * MATCH_PARENT and a gravity (centre unless one is passed in), and one of them also sets how
 * strongly the area behind is dimmed. Subclasses then set their content, and the setters below
 * reshape or retype the window later by reading and reapplying its current attributes.
 */
package ui.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.sellanor.euler.R;

public class FullScreenDialog extends Dialog {

    /**
     * Context given at construction; every constructor stores it.
     */
    public Context context;
    /**
     * Params object read from the window during construction; getLayoutParams hands it out.
     */
    public android.view.WindowManager.LayoutParams layoutParams;

    @SuppressLint("ResourceType")
    public FullScreenDialog(Context context, float dimAmount, int gravity) {
        // requestWindowFeature below must come before any setContentView, so subclasses set their
        // content only after this constructor returns.
        super(context);
        // No title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Set the transparent background of the window.
        this.getWindow().setBackgroundDrawableResource(R.mipmap.transparent_bg);
        this.context = context;
        // Get the current window properties
        Window dialogWindow = this.getWindow();
        layoutParams = dialogWindow.getAttributes();
        // Alpha 1 keeps the dialog window fully opaque; the see-through look comes from the
        // background image.
        layoutParams.alpha = 1.0f;
        layoutParams.dimAmount = dimAmount;
        // Modify the properties of the window
        dialogWindow.setAttributes(layoutParams);
        if (layoutParams != null) {
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.gravity = gravity;
        }
    }
    @SuppressLint("ResourceType")
    public FullScreenDialog(Context context) {
        super(context);
        // No title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Set the transparent background of the window.
        this.getWindow().setBackgroundDrawableResource(R.mipmap.transparent_bg);
        this.context = context;
        // Get the current window properties
        Window dialogWindow = this.getWindow();
        layoutParams = dialogWindow.getAttributes();
        layoutParams.alpha = 1f;
        // Modify the properties of the window
        dialogWindow.setAttributes(layoutParams);
        if (layoutParams != null) {
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            // Without a gravity argument the dialog is centred.
            layoutParams.gravity = Gravity.CENTER;
        }
    }

    /**
     * Theme-based constructor; the window setup is shared through setupWindow instead of written
     * inline.
     */
    public FullScreenDialog(Context context, int theme) {
        super(context, theme);
        setupWindow( context);
    }

    public FullScreenDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        setupWindow( context);
    }

    /**
     * Clears the decor view's padding so MATCH_PARENT reaches the screen edges; it reads a fresh
     * attributes object and reapplies it, and the local variable hides the field.
     */
    public void setFullWidth() {
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        android.view.WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }

    /**
     * Width follows the content while height fills the screen.
     */
    public void setWrapWidth() {
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }

    /**
     * Width fills the screen while height follows the content.
     */
    public void setWrapHeight() {
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        android.view.WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    /**
     * TYPE_SYSTEM_ALERT turns the window into a system overlay, which Android allows only with the
     * overlay permission; the type has to be set before the dialog is shown.
     */
    public void setPhoneWindowType() {
        Window window = getWindow();
        window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
    }

    public void setFullscreenFlag() {
        // Only on API level 19 and above; on older devices this call does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Passing the flag as both value and mask turns that one bit on and leaves the other
            // flags as they were.
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
            );
        }
    }

    @SuppressLint("ResourceType")
    private void setupWindow(Context context) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawableResource(R.mipmap.transparent_bg);
        this.context = context;

        Window dialogWindow = this.getWindow();
        layoutParams = dialogWindow.getAttributes();
        layoutParams.alpha = 1.0f;
        dialogWindow.setAttributes(layoutParams);

        if (layoutParams != null) {
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.gravity = Gravity.CENTER;
        }
    }

    /**
     * Returns the params captured at construction, not the ones the size setters read afresh.
     */
    public android.view.WindowManager.LayoutParams getLayoutParams() {
        return layoutParams;
    }

}
