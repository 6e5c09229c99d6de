/*
 * Keeps one shared set of publish-throttle values: timestamps, flags, and mode and state numbers
 * that callers set and read. Most members are plain getters and setters. The two timeout checks
 * compare the current wall-clock time with a stored timestamp, and shouldPublishTarget both tests
 * and records the last publish time. MapImportPresenter reads isReady to suppress publishing and
 * calls shouldPublishTarget to keep publishes more than publishIntervalMs apart.
 */
package app.di.module;

import app.data.FileLogger;

public class TargetPublishThrottle {
    public static volatile TargetPublishThrottle instance;

    /**
     * Timestamps start at zero, so both timeout checks report true until their time is set.
     */
    public long checkTimeoutMs = 2000L;
    public long runTimeoutMs = 1500L;
    public long lastPublishTime;
    public long lastCheckTime;
    public long lastRunTime;
    public boolean ready;
    public int state;
    public int mode;
    public boolean blocked;
    public boolean running;
    public long publishIntervalMs = 1000L;

    public TargetPublishThrottle() {
        // mode starts at -1 while state starts at 0, so isIdle is true on a fresh instance.
        mode = -1;
    }

    public static TargetPublishThrottle getInstance() {
        // Double-checked creation; the field is volatile, so no thread sees a partly built
        // instance.
        if (instance == null) {
            synchronized (TargetPublishThrottle.class) {
                if (instance == null) {
                    instance = new TargetPublishThrottle();
                }
            }
        }
        return instance;
    }

    public void reset() {

    }

    public int getMode() {
        return mode;
    }

    public boolean isRunning() {
        return running;
    }

    public long getLastCheckTime() {
        return lastCheckTime;
    }

    public long getLastRunTime() {
        return lastRunTime;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isIdle() {
        return state == 0;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public boolean isRunTimedOut() {
        // The comparison is strict: with lastRunTime at t, the run counts as timed out only from
        // t+1501 ms.
        return System.currentTimeMillis() - lastRunTime > runTimeoutMs;
    }

    public boolean isCheckTimedOut() {
        return System.currentTimeMillis() - lastCheckTime > checkTimeoutMs;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public void setLastCheckTime(long time) {
        lastCheckTime = time;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setLastRunTime(long time) {
        lastRunTime = time;
    }

    /**
     * 距上次发布超过间隔时间才允许发布，并记录本次发布时间
     */
    public boolean shouldPublishTarget() {
        // lastPublishTime starts at zero, so the first call passes. The test is strict: 1000 ms
        // after the last publish returns false, and 1001 ms returns true and moves the stamp. A
        // false result leaves the stamp alone, and each call is logged at error level.
        long timeMillis = System.currentTimeMillis();
        FileLogger.logError("rosEU", "timeMillis - lastPublishTargetTime:"+(timeMillis - lastPublishTime));
        if (timeMillis - lastPublishTime > publishIntervalMs) {
            lastPublishTime = timeMillis;
            return true;
        } else {
            return false;
        }
    }
}
