/*
 * Base class whose constructor logs a message and whose two methods each add one to the public
 * count, which starts at 1, then log the new value.
 */
package app.calvotra.service;

import com.dorvidex.olros.util.UtilTestLog;

public class ParentDemo {
    public int count = 1;
    public ParentDemo(){
        UtilTestLog.getInstance().showLogError("这里是父类构造方法","Father");
    }

    public  void overrideTarget() {
        count ++;
        UtilTestLog.getInstance().showLogError("这里是父类覆盖方法  as=" + count,"Father");
    }

    public  void standaloneCall() {
        count ++;
        UtilTestLog.getInstance().showLogError("这里是父类单独调用方法  as=" + count,"Father");
    }
}
