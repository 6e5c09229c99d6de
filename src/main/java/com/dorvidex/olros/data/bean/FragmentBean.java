package com.dorvidex.olros.data.bean;

/** A rosbridge message being put together from its fragments (numbered from 0). */
public class FragmentBean {
    public String data;
    public int num;
    public int total;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public boolean isEnd() {
        // Fragments count from 0, so with total 3 the fragment numbered 2 ends the message; total
        // 0 never ends.
        return num == total - 1;
    }
}
