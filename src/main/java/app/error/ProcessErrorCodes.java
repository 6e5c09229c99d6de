/*
 * Adds an internal processing-failure code, 900, and its message to the shared codes.
 */
package app.error;

public class ProcessErrorCodes extends ErrorCodes {
    public static final int INTERNAL_ERROR = 900;
    public static final String INTERNAL_ERROR_MESSAGE = "处理数据失败";
}
