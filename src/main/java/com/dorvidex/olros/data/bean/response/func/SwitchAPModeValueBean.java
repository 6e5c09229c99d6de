package com.dorvidex.olros.data.bean.response.func;

/** std_srvs/SetBool reply values, as for the lidar. */
public class SwitchAPModeValueBean extends LidarOperValueBean {
}
