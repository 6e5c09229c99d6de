/*
 * Turns rotation, offset and stop requests from a PagedView into RobotManager motion calls.
 * Rotation is only offered when connected; its dialog parses the entered degrees and sends a
 * single rotate request.
 */
package app.di.module;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.data.InputValidator;
import app.robot.RobotManager;
import app.view.PagedView;

import cn.hzw.graffiti.R;

import ui.dialogs.FormDialog;

public class MapRotator implements Presenter {
    public PagedView view;

    public MapRotator(PagedView view) {
        this.view = view;
    }

    @Override
    public void release() {

    }

    public void onRotateClick(Activity activity) {
        if (!RobotManager.getInstance().isConnected()) {
            view.showDialog();
        } else {
            showRotateDialog(activity);
        }
    }

    public void resetRotation() {
        RobotManager.getInstance().stopMove();
    }

    /**
     * Stops only when TargetPublishThrottle reports idle, whereas resetRotation stops
     * unconditionally.
     */
    public void checkAndReset() {
        if (TargetPublishThrottle.getInstance().isIdle()) {
            RobotManager.getInstance().stopMove();
        }
    }

    public void setOffset(double offset_x, double offset_y) {
        // The double offsets are narrowed to float for the move call.
        RobotManager.getInstance().move((float) offset_x, (float) offset_y);
    }

    private void showRotateDialog(Activity activity) {
        final FormDialog dialog = new FormDialog(activity, R.layout.dialog_rotate);
        final EditText input = dialog.getImageInput();
        dialog.getSureView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = input.getText().toString().trim();
                // Empty or non-numeric input makes the view load its next page and keeps the
                // dialog open.
                if (TextUtils.isEmpty(text) || !InputValidator.isNumber(text)) {
                    MapRotator.this.view.loadNextPage();
                } else {
                    // Parsed as a float and widened, then narrowed back for rotate; for example
                    // 90.5 rotates by 90.5.
                    double degree = Float.valueOf(text);
                    RobotManager.getInstance().rotate((float)degree);
                    dialog.cancel();
                }
            }
        });
        dialog.getDegreesView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        dialog.show();
    }
}
