/*
 * Wraps a charge result code and looks up its text once, in the constructor, by using the code as
 * an index into descripArr.
 */
package com.dorvidex.olros.data.provide.bean;

/**
 * 充电结果
 */
public class ChargeResult {
    public int data;
    public String description;
    /**
     * Indexed directly by data, so the ten entries cover codes 0 through 9 in order.
     */
    public String[] descripArr = {"成功充电","回充三次不成功",
            "回充三次不成功，后碰撞触发导致失败","周围１米没有检测到障碍物",
            "找回充座失败","回充超时","回回充位置中","找回充座中","用户取消","未充电"};


    public ChargeResult(int data) {
        this.data =data;
        // A code below 0 or above 9 throws ArrayIndexOutOfBoundsException here, and setData later
        // changes only data, not this text.
        description = descripArr[data];
    }

    public int getData() {
        return data;
    }

    public String getDescription() {
        return description;
    }

    public void setData(int data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ChargeResult:{"+
                "data= "+ data +
                "}";
    }
}
