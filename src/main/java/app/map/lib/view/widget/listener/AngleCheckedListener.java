package app.map.lib.view.widget.listener;

/**
 * Told the heading picked on a navigation target, with the target's position.
 */
public interface AngleCheckedListener {
    /**
     * The target's x and y come with the heading in one call.
     */
    void onAngleChecked(double angle, double x, double y);
}
