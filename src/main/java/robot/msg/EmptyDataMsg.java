package robot.msg;

//空数据
public class EmptyDataMsg extends DataMsg {
}
