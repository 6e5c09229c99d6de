/*
 * Builds a one-line status hint for a HintView from robot state held by the RobotManager
 * singleton. buildStatusText reuses one text buffer and appends up to six optional entries in a
 * fixed order: pose, navigation status, location quality, battery percent, charger description and
 * child state. Each entry is added only when its enabled or ready flag is set and its data is
 * present. Every entry is a label string, a separator string, the value and a trailing string, all
 * read through context.getString, and the finished text is handed to the view. release holds no
 * resources.
 */
package app.di.module;

import android.annotation.SuppressLint;
import android.content.Context;

import cn.hzw.graffiti.R;

import com.sellanor.library.db.entity.ChildOnOffEntity;

import app.data.TextFormat;
import app.model.ExpandableDataManager;
import app.model.Pose;
import app.robot.RobotManager;
import app.view.HintView;
import robot.result.SensorResult;
import robot.result.RobotStatusResult;

public class BatteryInfoPresenter implements Presenter {
    public HintView view;
    public StringBuilder text;

    public BatteryInfoPresenter(HintView view) {
        this.view = view;
    }

    /**
     * 刷新界面UI
     * @param context 用于读取文字资源
     */
    @SuppressLint("ResourceType")
    public void buildStatusText(Context context) {
        // The builder is created on the first call and emptied on later ones, so repeated
        // refreshes share one buffer and each one starts from an empty string.
        if (text == null) {
            text = new StringBuilder();
        } else {
            text.delete(0, text.length());
        }

        //robot current postion text
        if (RobotManager.getInstance().isPoseReady()) {
            // Pose readiness is checked first, and a null pose still skips the entry, so the ready
            // flag alone does not guarantee that this entry is written.
            Pose pose = RobotManager.getInstance().getPose();
            if (pose != null) {
                // X and Y come from the pose's orientation object, and yaw is converted from
                // radians to degrees before formatting; for example, a yaw of Math.PI / 2 becomes
                // 90.
                text.append(context.getString(com.sellanor.euler.R.string.X))
                        .append(context.getString(R.style.Base_Theme_AppCompat_Light_Dialog_FixedSize))
                        .append(TextFormat.format(String.valueOf(pose.getOrientation().getX())))
                        .append(context.getString(R.style.TextAppearance_Compat_Notification))
                        .append(context.getString(com.sellanor.euler.R.string.Y))
                        .append(context.getString(R.style.Base_Theme_AppCompat_Light_Dialog_FixedSize))
                        .append(TextFormat.format(String.valueOf(pose.getOrientation().getY())))
                        .append(context.getString(R.style.TextAppearance_Compat_Notification))
                        .append(context.getString(R.style.AlertDialog_AppCompat_Light))
                        .append(context.getString(R.style.Base_Theme_AppCompat_Light_Dialog_FixedSize))
                        .append(TextFormat.format(String.valueOf(pose.getAttitude().getYaw() * 180.0 / Math.PI)))
                        .append(context.getString(R.style.TextAppearance_Compat_Notification));
            }
        }

        //robot status
        if (RobotManager.getInstance().isNaviStatusEnabled()) {
            RobotStatusResult statusResult = RobotManager.getInstance().getStatusState();
            if (statusResult != null) {
                // The status description is added only when navigation status is enabled and a
                // status result exists; a null result adds nothing.
                text.append(context.getString(R.style.Platform_V21_AppCompat))
                        .append(context.getString(R.style.Base_Theme_AppCompat_Light_Dialog_FixedSize))
                        .append(statusResult.getDescription())
                        .append(context.getString(R.style.TextAppearance_Compat_Notification));
            }
        }

        //robot remaining distance
        if (RobotManager.getInstance().isLocationReady() && RobotManager.getInstance().getLocationQuality() != -1) {
            // A location quality of -1 means there is no value and leaves the entry out; any other
            // number, including 0, is printed as it is.
            text.append(context.getString(R.style.Base_Widget_AppCompat_SearchView))
                    .append(context.getString(R.style.Base_Theme_AppCompat_Light_Dialog_FixedSize))
                    .append(RobotManager.getInstance().getLocationQuality())
                    .append(context.getString(R.style.TextAppearance_Compat_Notification));
        }

        //robot charge status
        if (RobotManager.getInstance().isSensorEnabled()) {
            // Battery percent and charger description share one null check, so they appear
            // together or not at all.
            SensorResult sensorResult = RobotManager.getInstance().getSensorResult();
            if (sensorResult != null) {
                //battery power
                text.append(context.getString(R.style.Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem))
                        .append(context.getString(R.style.Base_Theme_AppCompat_Light_Dialog_FixedSize))
                        .append(sensorResult.getBatteryPercent())
                        .append(context.getString(R.style.TextAppearance_Compat_Notification));

                //charger status
                text.append(context.getString(R.style.Base_Theme_AppCompat_Light))
                        .append(context.getString(R.style.Base_Theme_AppCompat_Light_Dialog_FixedSize))
                        .append(sensorResult.getChargerDescription())
                        .append(context.getString(R.style.TextAppearance_Compat_Notification));
            }
        }

        //child state text, shown only when its switch is on
        if (RobotManager.getInstance().isRobotStatusEnabled()
                && ((ChildOnOffEntity) ExpandableDataManager.getInstance(context).getChildStateOnOff()).isOn()
                && !RobotManager.getInstance().isEmergencyStopped()
                && RobotManager.getInstance().getStatusDescription() > 0) {
            // The child state entry needs four conditions: robot status enabled, the child state
            // switch on, no emergency stop, and a positive status description. That description
            // value is then passed to getString as a resource id.
            text.append(context.getString(R.style.Base_ThemeOverlay_AppCompat_Dark))
                    .append(context.getString(R.style.Base_Theme_AppCompat_Light_Dialog_FixedSize))
                    .append(context.getString(RobotManager.getInstance().getStatusDescription()))
                    .append(context.getString(R.style.TextAppearance_Compat_Notification));
        }

        // When the text ends with the trailing string, exactly one character is removed from the
        // end, so only the last entry is trimmed.
        if (text.toString().endsWith(context.getString(R.style.TextAppearance_Compat_Notification))) {
            text.deleteCharAt(text.length() - 1);
        }

        // The view receives the text even when no entry was added, in which case it is empty.
        view.setHint(text.toString());
    }

    @Override
    public void release() {
    }
}
