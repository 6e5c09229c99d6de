/*
 * Rotation reply: a Message with a boolean result, the service name, and a values object holding a
 * rotate_error entry with one numeric data field.
 */
package com.dorvidex.olros.data.bean.response.move;

import com.dorvidex.olros.message.Message;

/**
 * 机器人旋转
 * */
public class RotateAngleResponse extends Message {

    public boolean result;
    public String service;
    public RotateError values;

    public RotateError getValues() {
        return values;
    }

    public String getService() {
        return service;
    }

    public boolean getResult() {
        return result;
    }

    public void setValues(RotateError values) {
        this.values = values;
    }

    public void setService(String service) {
        this.service = service;
    }

    public void setResult(boolean result) {
        this.result = result;
    }



    /**
     * An inner class, not a static one, so each RotateError instance is bound to an enclosing
     * RotateAngleResponse and needs one in order to be created.
     */
    public class RotateError{
        public RotateErrorData rotate_error;

        public RotateErrorData getRotate_error() {
            return rotate_error;
        }

        public void setRotate_error(RotateErrorData rotate_error) {
            this.rotate_error = rotate_error;
        }
        public class RotateErrorData {
            public double data;

            public double getData() {
                return data;
            }

            /**
             * Takes a float, which Java widens into the double field, so a value such as 0.1f is
             * stored as about 0.10000000149.
             */
            public void setData(float data) {
                this.data = data;
            }

        }

    }




}
