/*
 * Carries a map operation's success flag and code, plus a flowError value that stays 0 unless the
 * three-argument constructor or setFlowError sets it.
 */
package com.dorvidex.olros.data.provide.bean;

public class MapOperationResult extends BaseResult {
    /**
     * 0 is the value when no flow error is given.
     */
    public int flowError = 0;

    public MapOperationResult(boolean success, int code) {
        super(success, code);
        this.success = success;
        this.code = code;
    }

    public MapOperationResult(boolean success, int code, int flowError) {
        super(success, code);
        this.flowError = flowError;
    }

    public int getCode() {
        return code;
    }

    public int getFlowError() {
        return flowError;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setFlowError(int flowError) {
        this.flowError = flowError;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
