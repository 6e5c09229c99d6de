/*
 * Adds a success flag and a message text to the integer result inherited from ValueBean, for
 * replies shaped like std_srvs/SetBool.
 */
package com.dorvidex.olros.data.bean.response.func;

import com.dorvidex.olros.data.bean.response.ValueBean;

/** std_srvs/SetBool reply values. */
public class LidarOperValueBean extends ValueBean {
    public boolean success;
    public String message;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
