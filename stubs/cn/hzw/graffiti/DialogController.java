// Replacement for the unserved Graffiti library (cn.hzw.graffiti), written from its callers in this project.
package cn.hzw.graffiti;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

/** Small confirmation dialogs of the editor. */
public class DialogController {

    /** Shows a dialog with an enter and a cancel button; msg may be null. */
    public static Dialog showEnterCancelDialog(Activity activity, String title, String msg,
            final View.OnClickListener enter, final View.OnClickListener cancel) {
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                bind(dialog, AlertDialog.BUTTON_POSITIVE, enter);
                bind(dialog, AlertDialog.BUTTON_NEGATIVE, cancel);
            }
        });
        dialog.show();
        return dialog;
    }

    private static void bind(final AlertDialog dialog, int which, final View.OnClickListener listener) {
        View button = dialog.getButton(which);
        if (button != null) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onClick(v);
                    }
                }
            });
        }
    }
}
