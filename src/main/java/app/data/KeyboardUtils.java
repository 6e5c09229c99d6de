/*
 * Shows, hides and toggles the soft keyboard through InputMethodManager. The show and toggle paths
 * first make the EditText focusable and give it focus. The hide paths pass a view's window token,
 * so that view must be attached to a window for the request to reach it.
 */
package app.data;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {

    public static void toggleKeyboard(Context context, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED with toggleSoftInput shows the keyboard when it is hidden and hides it when
        // it is shown, so repeated calls alternate.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public static void hideKeyboard(Activity activity, View editText) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void showKeyboard(Context context, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    public static void hideKeyboardFromActivity(Activity activity) {
        // peekDecorView returns null before the window's decor view exists; in that case nothing
        // is hidden.
        View view = activity.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    public static void hideKeyboardAndClearFocus(Context context, EditText editText) {
        // Focus is cleared first so the field does not stay focused once the keyboard goes away.
        editText.clearFocus();
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }


    public static void logCopyTipOne() {
        Log.i("tips", "U should copy the following code.");

    }

    public static void logCopyTipTwo() {
        Log.i("tips", "U should copy the following code.");
    }


}
