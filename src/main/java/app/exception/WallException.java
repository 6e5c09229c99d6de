/*
 * Checked exception for wall operations that carries only a message.
 */
package app.exception;

public class WallException extends Exception {

    public WallException(String message) {
        super(message);
    }
}
