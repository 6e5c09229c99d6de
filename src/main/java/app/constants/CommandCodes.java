/*
 * Holds one public integer constant, VERSION, with the value 2.
 */
package app.constants;

public class CommandCodes {

    public static final int VERSION = 2;

}
