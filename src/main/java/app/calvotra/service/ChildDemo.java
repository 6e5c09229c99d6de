/*
 * Subclass of ParentDemo that logs from its constructor and its methods. Construction runs
 * ParentDemo's constructor first, then logs and calls sameNameMethod. overrideTarget replaces the
 * parent's increment, while standaloneCall runs the parent's version first, so each call raises
 * count by two.
 */
package app.calvotra.service;

import com.dorvidex.olros.util.UtilTestLog;

public class ChildDemo extends ParentDemo {
    public ChildDemo(){
        UtilTestLog.getInstance().showLogError("这里是子类构造方法","Father");
        sameNameMethod();
    }

    @Override
    public  void overrideTarget() {
        count ++;
        UtilTestLog.getInstance().showLogError("这里是zilei覆盖方法 as=" + count,"Father");
    }
    // 父类 ----- public ， 子类 ---- public
    @Override
    public  void standaloneCall() {
        super.standaloneCall();
        count ++;
        UtilTestLog.getInstance().showLogError("这里是子类单独调用方法  as=" + count,"Father");
    }
    // 父类 ----- 没有 ， 子类 ---- public
    public  void sameNameMethod() {
        UtilTestLog.getInstance().showLogError("这里是zilei 同名方法 方法 =" ,"Father");

    }
}
