/*
 * Shared values for the robot layer: speeds, step sizes and offsets as mutable statics, beside
 * fixed timeouts, mode numbers and error codes that other classes here read, such as
 * LONG_DELAY_MS, PERCENT_FULL and TIMEOUT_STATUS.
 */
package app.robot;

public class RobotConstants {
    public static float TURN_LEFT_SPEED = -0.5F;
    /**
     * Float statics with no initializer, here and below, start at 0.0f.
     */
    public static float TURN_STOP_SPEED;
    public static float TURN_RIGHT_SPEED = 0.5F;
    public static float MOVE_STOP_SPEED;

    public static final int MAX_LEVEL = 6;
    public static final int PERCENT_FULL = 100;
    public static final int ZERO_INDEX = 0;
    public static final int SCALE_MIN = 100;
    public static final int SCALE_MAX = 100;

    public static final int TIMEOUT_CHARGE = 800;
    public static final int MODE_MOVE = 2;
    public static final int MODE_TURN = 3;
    public static final int MODE_CHARGE = 5;
    public static final int MODE_IDLE = 0;
    public static final int MODE_ON = 1;

    public static float FAST_SPEED = 0.3f;
    public static float SLOW_TURN_LEFT = -0.5F;

    public static float HALF_SPEED = 0.5F;
    public static float IDLE_SPEED;

    public static final int ERR_NULL_MAP = -101;
    public static final int ERR_ALREADY_CONNECTED = -102;
    public static final int ERR_NOT_CONNECTED = -100;

    public static final int TIMEOUT_POSE = 800;
    public static final int TIMEOUT_STATUS = 800;
    public static final int TIMEOUT_MAP = 800;

    public static final int MAX_RETRY = 4;
    public static final int LONG_DELAY_MS = 15000;

    public static float STEP_FAST = 1.5F;
    /**
     * Derived once at class load, in declaration order: 1.5 / 5 gives 0.3, STEP_BACK is -1.5 and
     * STEP_BACK_SLOW is -0.3. Assigning STEP_FAST later does not update any of them.
     */
    public static float STEP_SLOW = STEP_FAST / 5.0f;
    public static float STEP_BACK = (-1.0f) * STEP_FAST;
    public static float STEP_BACK_SLOW = (-1.0f) * STEP_SLOW;
    /**
     * Negative zero, which == treats as equal to 0.0f.
     */
    public static float ZERO_OFFSET = -0.0F;

    public static float OFFSET_X;
    public static float OFFSET_Y;
    public static float ORIGIN_X;
    public static float ORIGIN_Y;
}
