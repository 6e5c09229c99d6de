package robot.msg;

//空 null
public class EmptyMsg {
}
