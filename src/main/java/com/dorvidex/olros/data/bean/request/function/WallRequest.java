/*
 * Carries a virtual wall publish: one message naming a map and listing its walls, each a straight
 * segment from a start point to an end point with an integer id. The class annotations tag it with
 * the advertised wall name and the publish operation, and the walls travel as the msg field of the
 * Publish base.
 */
package com.dorvidex.olros.data.bean.request.function;

import app.annotation.ModuleInfo;
import app.annotation.ServiceInfo;

import com.dorvidex.olros.rosbridge.type.Publish;

import java.util.List;

/**
 * 虚拟墙下发：the walls of one map, published on the advertised wall topic.
 */
@ServiceInfo(string = "advertise_virtual_walls") @ModuleInfo(string = "publish")
public class WallRequest extends Publish {

    /**
     * Created eagerly so a caller can fill map_id and walls straight away; walls itself starts
     * null and must be assigned.
     */
    public MsgBean msg = new MsgBean();

    public static class MsgBean {
        public String map_id;
        public List<WallsBean> walls;
    }

    public static class WallsBean {
        public float start_x;
        public float start_y;
        public float end_x;
        public float end_y;
        public int wall_id;

        public void setStart_x(float start_x) {
            this.start_x = start_x;
        }

        public void setStart_y(float start_y) {
            this.start_y = start_y;
        }

        public void setEnd_x(float end_x) {
            this.end_x = end_x;
        }

        public void setEnd_y(float end_y) {
            this.end_y = end_y;
        }

        public void setWall_id(int wall_id) {
            this.wall_id = wall_id;
        }
    }
}
