package robot.msg;

//空

public class NullMsg {
}
