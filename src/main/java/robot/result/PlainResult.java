/*
 * Result subclass that adds nothing, so it carries only Result's fields.
 */
package robot.result;

public class PlainResult extends Result {
}
