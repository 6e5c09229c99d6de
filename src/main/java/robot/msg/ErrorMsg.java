/*
 * Carries one Exception, which stays null until setException is called.
 */
package robot.msg;

public class ErrorMsg   {
    public Exception exception;

    public Exception getException() {
        return exception;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }
}
