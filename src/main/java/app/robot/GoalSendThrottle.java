/*
 * Limits how often a goal may be sent. One shared instance remembers when the last send was
 * allowed, and canSendGoal grants a new send only after more than minIntervalMs has passed,
 * stamping the new time as it does.
 */
package app.robot;

import app.data.FileLogger;

public class GoalSendThrottle {
    public long lastSendGoalTime = 0;
    public long minIntervalMs = 2000;

    public long getMinIntervalMs() {
        return minIntervalMs;
    }

    public void setMinIntervalMs(long minIntervalMs) {
        this.minIntervalMs = minIntervalMs;
    }

    public long getLastSendTime() {
        return lastSendTime;
    }

    /**
     * Updated only when canSendGoal grants a send, and each update is logged through FileLogger.
     */
    public long lastSendTime = -1;

    public void setLastSendTime(long lastSendTime) {
        FileLogger.logError("rosEU", "setLastSendTime");
        this.lastSendTime = lastSendTime;
    }


    public static GoalSendThrottle instance;

    public static GoalSendThrottle getInstance() {

        if (instance == null) {
            synchronized (GoalSendThrottle.class) {
                if (instance == null) {
                    instance = new GoalSendThrottle();
                }
            }
        }

        return instance;
    }

    /**
     * The elapsed time is compared with minIntervalMs; lastSendTime starts at -1, so the first
     * call always passes and records the current time.
     */
    public boolean canSendGoal() {
        long currentTime = System.currentTimeMillis();
        long intervalMs = currentTime - getLastSendTime();
        // The comparison is strict: with the default 2000, a call exactly 2000 ms after the last
        // granted one is refused and one at 2001 ms passes. Refusals leave lastSendTime as it was,
        // so the wait is measured from the last granted send.
        boolean sendable = intervalMs > minIntervalMs;
        if (sendable) {
            setLastSendTime(currentTime);
            return true;
        }
        return false;
    }
}
