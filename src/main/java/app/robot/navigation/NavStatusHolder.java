package app.robot.navigation;

import com.dorvidex.olros.data.bean.TimeStamp;

/**
 * Shared navigation status; navStatus starts at -1, meaning no status yet.
 */
public class NavStatusHolder {


    public TimeStamp timeStamp;
    public int navStatus = -1;

    public int navStatusCode;
    public boolean navFlag;


    public int getNavStatusCode() {
        return navStatusCode;
    }

    public static NavStatusHolder instance;

    public static NavStatusHolder getInstance() {

        if (instance == null) {
            synchronized (NavStatusHolder.class) {
                if (instance == null) {
                    instance = new NavStatusHolder();
                }
            }
        }

        return instance;
    }


    public int getNavStatus() {
        return navStatus;
    }

    public int navStatusRaw;

    /**
     * Statuses 0 and 1 both count as done.
     */
    public boolean isNavStatusDone() {
        return navStatus == 0 || navStatus == 1;
    }

    public int getNavStatusRaw() {
        return navStatusRaw;
    }

    public boolean isNavFlag() {
        return navFlag;
    }

    /**
     * False until a stamp has been set, so the first stamp received never matches.
     */
    public boolean isSameTimeStamp(long secs, long nsecs) {
        if (timeStamp == null) {
            return false;
        }

        return timeStamp.getSecs() == secs && timeStamp.getNsecs() == nsecs;
    }

    /**
     * Any non-zero code sets navFlag, so isNavCharging follows this raw code.
     */
    public void setNavStatusRaw(int code) {
        if (code == 0) {
            navFlag = false;
        } else {
            navFlag = true;
        }

        this.navStatusRaw = code;
    }

    public void setNavStatus(int status) {

        this.navStatus = status;
    }

    /**
     * Writes navStatusRaw without touching navFlag, unlike setNavStatusRaw.
     */
    public void setNavStatusCode(int statusCode) {
        navStatusRaw = statusCode;
    }

    public void setNavStatusCodeValue(int statusCode) {
        navStatusCode = statusCode;
    }

    public void setTimeStamp(long secs, long nsecs) {
        if (null == timeStamp) {
            timeStamp = new TimeStamp();
        }
        timeStamp.setSecs(secs);
        timeStamp.setNsecs(nsecs);
    }

    public void setNavFlag(boolean state) {
        this.navFlag = state;

    }
}
