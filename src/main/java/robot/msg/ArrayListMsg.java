/*
 * Data message preset with a new empty ArrayList, so getData starts non-null.
 */
package robot.msg;

import java.util.ArrayList;

public class ArrayListMsg extends DataMsg {


    public ArrayListMsg() {
        setData(new ArrayList());
    }
}
