/*
 * Callback contract where one method takes a successful result and the other takes an integer code
 * with a message.
 */
package app.callback;

public interface ResultCallback<T> {
    void onSuccess(T result);
    void onError(int code, String errMsg);
}
