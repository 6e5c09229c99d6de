/*
 * Turns a scan-area code into its text by using the code as an index into messageArr.
 */
package com.dorvidex.olros.data.provide.bean;

/**
 * 扫描区域返回结果
 */
public class LidarScanAreaResult {
    public String message;
    public int data;
    /**
     * Entries follow a three-bit mask of 1 right, 2 middle and 4 left, so 5 = 4 + 1 gives left and
     * right, and valid codes are 0 to 7.
     */
    public String[] messageArr = {"没有区域检测到","右边区域","中间区域","右边和中间区域","左边区域","左边和右边区域","中间和左边区域","左边和中间和右边区域"};


    public LidarScanAreaResult(int data) {
        this.data = data;
        this.message = messageArr[data];
    }

    public int getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setData(int data) {
        this.data = data;
    }
}
