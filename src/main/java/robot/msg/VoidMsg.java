/*
 * Carries no fields; only its type tells one message from another.
 */
package robot.msg;

public class VoidMsg {
}
