/*
 * Holds a navigation call's success flag and code, without turning the code into text.
 */
package com.dorvidex.olros.data.provide.bean;

public class NavigationResult {


        public NavigationResult(boolean success, int code) {
            this.success = success;
            this.code = code;
        }

        /**
         * Leaves success false and code 0 until the setters run.
         */
        public NavigationResult(){}
        public boolean success;
        public int code;

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

    @Override
    public String toString() {
        // Prints both fields inside braces, for example success=true, code=0.
        return "MapOperationResult{" +
                "success=" + success +
                ", code=" + code +
                '}';
    }
}
