/*
 * Data message preset with a new Pose, so getData starts non-null.
 */
package robot.msg;

import app.model.Pose;

//javaBean
public class BeanMsg extends DataMsg {
    public BeanMsg(){

        setData(new Pose());
    }
}
