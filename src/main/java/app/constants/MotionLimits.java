/*
 * Shared numeric limits kept as public constants: one integer limit of 100, paired positive and
 * negative float thresholds (0.15 and -0.35, ±0.5, ±1.5), and an angle range from -180 to 180.
 */
package app.constants;

public class MotionLimits {

    public static final int LIMIT = 100;
    public static final float SMALL_THRESHOLD = 0.15f;
    public static final float NEG_SMALL_THRESHOLD = -0.35f;
    public static final float HALF = 0.5f;
    public static final float NEG_HALF = -0.5f;
    public static final float ONE_POINT_FIVE = 1.5f;
    public static final float NEG_ONE_POINT_FIVE = -1.5f;
    public static final float ANGLE_MAX = 180.0f;
    public static final float ANGLE_MIN = -180.0f;
}
