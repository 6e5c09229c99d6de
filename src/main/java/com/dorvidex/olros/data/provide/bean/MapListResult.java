/*
 * Adds a list of maps to a map manager result.
 */
package com.dorvidex.olros.data.provide.bean;

import java.util.ArrayList;
import java.util.List;

public class MapListResult extends MapManagerResult {
    public List mapList;

    public MapListResult(int code , boolean success, List mapList){
        // The parent takes success first and code second, the reverse of this constructor's
        // parameters.
        super(success,code);
        this.mapList = mapList;
    }

    public List getMapList() {
        return mapList;
    }

    /**
     * Accepts only an ArrayList, while the getter returns any List.
     */
    public void setMapList(ArrayList mapList) {
        this.mapList = mapList;
    }
}
