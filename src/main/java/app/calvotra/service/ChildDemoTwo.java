/*
 * Second ParentDemo subclass, with the reverse of ChildDemo's pattern. overrideTarget calls the
 * parent's version first, so count rises by two per call (1 to 3 on the first call), while
 * standaloneCall replaces the parent's version and adds one. The constructor logs after
 * ParentDemo's constructor and then calls sameNameMethod.
 */
package app.calvotra.service;

import com.dorvidex.olros.util.UtilTestLog;

public class ChildDemoTwo extends ParentDemo {
    public ChildDemoTwo(){
        UtilTestLog.getInstance().showLogError("这里是子类——2——构造方法","Father");
        sameNameMethod();
    }

    // 父类 ----- public ， 子类 ---- public
    @Override
    public  void overrideTarget() {
        super.overrideTarget();
        count ++;
        UtilTestLog.getInstance().showLogError("这里是zilei——2——覆盖方法 as=" + count,"Father");
    }
    // 父类 ----- public ， 子类 ---- public
    @Override
    public  void standaloneCall() {
        count ++;
        UtilTestLog.getInstance().showLogError("这里是子类单独调用方法  as=" + count,"Father");
    }
    // 父类 ----- 没有 ， 子类 ---- public
    public  void sameNameMethod() {
        UtilTestLog.getInstance().showLogError("这里是zilei——2—— 同名方法 方法 =" ,"Father");

    }
}
