/*
 * Payload that adds a string list, map_list, to the ValueBean fields; the list stays null until it
 * is set.
 */
package com.dorvidex.olros.data.bean.response.map;

import com.dorvidex.olros.data.bean.response.ValueBean;

import java.util.List;

public class MapListValueBean extends ValueBean {
    public List<String> map_list;

    public List<String> getMap_list() {
        return map_list;
    }

    public void setMap_list(List<String> map_list) {
        this.map_list = map_list;
    }
}
