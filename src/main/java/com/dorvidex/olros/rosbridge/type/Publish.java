package com.dorvidex.olros.rosbridge.type;

import app.annotation.ModuleInfo;

/**
 * rosbridge "publish": sends a message on an advertised topic; subclasses add the msg field.
 */
@ModuleInfo(string = "publish")
public class Publish extends Operation {

    public String topic;

    /**
     * Leaves topic null; the DAOs call setTopic before publishing.
     */
    public Publish() {
    }

    public Publish(String topic) {
        this.topic = topic;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }
}
