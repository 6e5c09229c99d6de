/*
 * Maps a map-manager code from 0 down to -6 to a message, which getDescription writes into the
 * description field it inherits from BaseResult.
 */
package com.dorvidex.olros.data.provide.bean;

public class MapManagerResult extends BaseResult {

    /**
     * Position in this array is the negated code, so code -3 reads result[3].
     */
    public String[] result = {"当前路径下有可供操作的地图文件",
            "当前路径不存在",
            "当前路径没有可识别的地图配置信息文件",
            "当前路径下的地图文件不可正确读写",
            "输入的指令无效",
            "等待地图信息超时",
            "保存的地图文件后缀名不对或者类型无法保存",};

    public MapManagerResult(boolean success, int code) {
        super(success, code);
    }

    public String getDescription() {
        // Codes outside 0 to -6 match no case, so description keeps whatever value it already had.
        switch (code) {
            case 0:
                description = result[0];
                break;
            case -1:
                description = result[1];
                break;
            case -2:
                description = result[2];
                break;
            case -3:
                description = result[3];
                break;
            case -4:
                description = result[4];
                break;
            case -5:
                description = result[5];
                break;
            case -6:
                description = result[6];
                break;
        }

        return description;
    }

}
