package app.callback;

import robot.result.Result;

/** Receives the result of a robot operation. */
public interface ResultHandler {
    /**
     * This is the only method, so a lambda can implement the interface.
     */
    void onResult(Result result);
}
