/*
 * Shared error codes with HTTP-style values 400, 401 and 500, plus a parameter-error message.
 */
package app.error;

public class ErrorCodes {
  public static final int BAD_REQUEST = 400;
  public static final int UNAUTHORIZED = 401;
  public static final int SERVER_ERROR = 500;
  public static final String PARAM_ERROR_MESSAGE = "参数不正确";
}
