/*
 * Generic reply to a service call: a Message plus the service name, a payload whose ValueBean kind
 * each subclass fixes, a boolean result flag and an error text.
 */
package com.dorvidex.olros.data.bean.response;

import com.dorvidex.olros.message.Message;

public class ServiceResponse<T extends ValueBean> extends Message {
    public String service;
    public T values;
    public boolean result;
    public String errorMsg;

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getService() {
        return service;
    }

    public T getValues() {
        return values;
    }

    @Deprecated
    public boolean isResult() {
        return result;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public void setService(String service) {
        this.service = service;
    }

    public void setValues(T values) {
        this.values = values;
    }

    /**
     * Success is judged from the payload, not from the result field: a missing payload counts as
     * success, otherwise only a result code of 0 does, so a code of 1 fails.
     */
    public boolean isSuccess(){
        return values == null || values.getResult() == 0;
    }
}
