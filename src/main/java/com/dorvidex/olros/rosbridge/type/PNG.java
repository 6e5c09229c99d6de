/*
 * Operation tagged "png" carrying a data string; num and total stay null unless the three-argument
 * constructor sets them.
 */
package com.dorvidex.olros.rosbridge.type;

import app.annotation.ModuleInfo;

@ModuleInfo(string = "png")
public class PNG extends Operation {
    public String data;
    public Integer num;
    public Integer total;

    public PNG() {
    }

    public PNG(String data) {
        this.data = data;
    }

    public PNG(String data, int num, int total) {
        this.data = data;
        this.num = num;
        this.total = total;
    }
}
