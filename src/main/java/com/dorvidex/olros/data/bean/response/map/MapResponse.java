/*
 * Holds a topic-tagged message whose msg part carries size and placement information, a header and
 * the data as one string. The nesting runs from MapResponse to MsgBean, then to InfoBean (load
 * time, resolution, width, height, origin position and orientation) and to HeaderBean (sequence,
 * stamp, frame id). Every class is a plain holder with public fields and matching accessors, and
 * nothing computes or validates values. Unlike the other replies nearby, it does not extend
 * Message. Each level implements Serializable, so the whole tree can be serialized as one object.
 */
package com.dorvidex.olros.data.bean.response.map;

import java.io.Serializable;

/**
 * 获取MAP的返回值
 * */
public class MapResponse implements Serializable {
    /**
     * The topic string is stored as given and is not checked against any expected value.
     */
    public String topic;
    public MsgBean msg;

    /**
     * Returns null when no msg was set, so chained calls such as getMsg().getInfo() need a null
     * check at each level.
     */
    public MsgBean getMsg() {
        return msg;
    }

    public String getTopic() {
        return topic;
    }

    public void setMsg(MsgBean msg) {
        this.msg = msg;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    /**
     * Static nested, so it can be created without an outer MapResponse instance; it must stay
     * Serializable, because Java serialization of a MapResponse throws NotSerializableException on
     * any field value that is not serializable.
     */
    public static class MsgBean implements Serializable {
        public InfoBean info;
        public HeaderBean header;

        /**
         * The payload is held as one string; this class neither parses nor checks it.
         */
        public String data;

        public String getData() {
            return data;
        }

        public HeaderBean getHeader() {
            return header;
        }

        public InfoBean getInfo() {
            return info;
        }

        public void setData(String data) {
            this.data = data;
        }

        public void setHeader(HeaderBean header) {
            this.header = header;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        /**
         * Primitive fields default to 0 when never set, so a width or height of 0 can mean an
         * absent value as well as an empty one.
         */
        public static class InfoBean implements Serializable {
            public MapLoadTimeBean map_load_time;
            public double resolution;
            public int width;
            public int height;
            public OriginBean origin;

            public MapLoadTimeBean getMap_load_time() {
                return map_load_time;
            }

            public double getResolution() {
                return resolution;
            }

            public int getHeight() {
                return height;
            }

            public int getWidth() {
                return width;
            }

            public OriginBean getOrigin() {
                return origin;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public void setMap_load_time(MapLoadTimeBean map_load_time) {
                this.map_load_time = map_load_time;
            }

            public void setOrigin(OriginBean origin) {
                this.origin = origin;
            }

            public void setResolution(double resolution) {
                this.resolution = resolution;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            /**
             * Has the same two int fields as HeaderBean.StampBean but is a distinct type, so the
             * two cannot be assigned to each other.
             */
            public static class MapLoadTimeBean implements Serializable {
                /**
                 * Seconds and nanoseconds stay in separate ints; nothing here combines or
                 * normalizes them, so nsecs is not checked to be below one billion.
                 */
                public int secs;
                public int nsecs;

                public int getNsecs() {
                    return nsecs;
                }

                public int getSecs() {
                    return secs;
                }

                public void setNsecs(int nsecs) {
                    this.nsecs = nsecs;
                }

                public void setSecs(int secs) {
                    this.secs = secs;
                }
            }

            /**
             * Pairs a position with an orientation; either one may be null, since neither is
             * created by default.
             */
            public static class OriginBean implements Serializable {
                public PositionBean position;
                public OrientationBean orientation;

                public OrientationBean getOrientation() {
                    return orientation;
                }

                public PositionBean getPosition() {
                    return position;
                }

                public void setOrientation(OrientationBean orientation) {
                    this.orientation = orientation;
                }

                public void setPosition(PositionBean position) {
                    this.position = position;
                }

                /**
                 * Three coordinates x, y and z, with no unit or frame stated here; each reads 0.0
                 * until it is set.
                 */
                public static class PositionBean implements Serializable {
                    public double x;
                    public double y;
                    public double z;

                    public double getX() {
                        return x;
                    }

                    public double getY() {
                        return y;
                    }

                    public double getZ() {
                        return z;
                    }

                    public void setX(double x) {
                        this.x = x;
                    }

                    public void setY(double y) {
                        this.y = y;
                    }

                    public void setZ(double z) {
                        this.z = z;
                    }
                }

                /**
                 * Four doubles, including w; unset components stay 0.0, so a default instance has
                 * every component equal to zero.
                 */
                public static class OrientationBean implements Serializable {
                    public double x;
                    public double y;
                    public double z;
                    public double w;

                    public double getW() {
                        return w;
                    }

                    public double getX() {
                        return x;
                    }

                    public double getY() {
                        return y;
                    }

                    public double getZ() {
                        return z;
                    }

                    public void setW(double w) {
                        this.w = w;
                    }

                    public void setX(double x) {
                        this.x = x;
                    }

                    public void setY(double y) {
                        this.y = y;
                    }

                    public void setZ(double z) {
                        this.z = z;
                    }
                }
            }
        }

        /**
         * Groups a sequence int, a stamp and a frame id string; seq is stored as given, with no
         * check on its order.
         */
        public static class HeaderBean implements Serializable {
            public int seq;
            public StampBean stamp;
            public String frame_id;

            public String getFrame_id() {
                return frame_id;
            }

            public int getSeq() {
                return seq;
            }

            public StampBean getStamp() {
                return stamp;
            }

            public void setFrame_id(String frame_id) {
                this.frame_id = frame_id;
            }

            public void setSeq(int seq) {
                this.seq = seq;
            }

            public void setStamp(StampBean stamp) {
                this.stamp = stamp;
            }

            /**
             * Distinct from MapLoadTimeBean despite having identical fields, so a header stamp
             * cannot be passed where a load time is expected.
             */
            public static class StampBean implements Serializable {
                public int secs;
                public int nsecs;

                public int getNsecs() {
                    return nsecs;
                }

                public int getSecs() {
                    return secs;
                }

                public void setNsecs(int nsecs) {
                    this.nsecs = nsecs;
                }

                public void setSecs(int secs) {
                    this.secs = secs;
                }
            }
        }
    }
}
