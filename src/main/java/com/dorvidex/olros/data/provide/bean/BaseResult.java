package com.dorvidex.olros.data.provide.bean;

/** Outcome of a robot call: success flag, code and a description of the code. */
public class BaseResult {
    public boolean success;
    public int code;
    /**
     * Not set by the constructor, so it stays null until assigned.
     */
    public String description;

    public BaseResult(boolean success, int code) {
        this.success = success;
        this.code = code;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        // description is left out of this text.
        return getClass().getSimpleName() + "{success=" + success + ", code=" + code + '}';
    }
}
