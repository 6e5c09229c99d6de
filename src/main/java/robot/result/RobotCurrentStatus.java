/*
 * Robot status result whose code maps to a state number and a style resource. Codes start at 1:
 * the isX checks and the descriptionStyles lookup both use code - 1, and both setCode and the
 * two-argument constructor set description whenever they set code.
 */
package robot.result;

import cn.hzw.graffiti.R;

public class RobotCurrentStatus extends Result {
    public int description;

    public static final int STATE_IDLE = 0;
    public static final int STATE_MAPPING = 1;
    public static final int STATE_MAP_LOADED = 2;
    public static final int STATE_NAVIGATING = 3;

    // Indexed by code - 1
    public static int[] descriptionStyles = {R.style.Base_Widget_AppCompat_Light_PopupMenu,
            R.style.Base_Theme_AppCompat,
            R.style.Base_Widget_AppCompat_ListView_DropDown,
            R.style.Platform_V25_AppCompat_Light,

    };

    /**
     * Leaves code and description at 0, so no isX check is true until setCode runs.
     */
    public RobotCurrentStatus() {
    }

    @Override
    public void setCode(int code) {
        super.setCode(code);


        // Valid codes are 1 to 4: code 3 selects index 2, which is STATE_MAP_LOADED and the third
        // style, while 0 or 5 throws ArrayIndexOutOfBoundsException.
        this.description = descriptionStyles[code - 1];
    }

    public int getDescription() {
        return description;
    }

    /**
     * Code 2 means mapping, because the checks subtract 1 from the code.
     */
    public boolean isMapping() {
        return STATE_MAPPING == (getCode() - 1);
    }

    public boolean isIdle() {
        return STATE_IDLE == (getCode() - 1);
    }

    public boolean isMapLoaded() {
        return STATE_MAP_LOADED == (getCode() - 1);
    }

    public boolean isNavigating() {
        return STATE_NAVIGATING == (getCode() - 1);
    }

    @Override
    public String toString() {
        return "RobotCurrentStatus{" +
                "description='" + description + '\'' +
                ", success=" + getSuccess() +
                ", code=" + getCode() +
                '}';
    }

    public RobotCurrentStatus(boolean success, int code) {
        super(success, code);
        this.description = descriptionStyles[code - 1];

    }
}
