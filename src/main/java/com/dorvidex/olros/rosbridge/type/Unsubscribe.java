package com.dorvidex.olros.rosbridge.type;

import app.annotation.ModuleInfo;

/**
 * rosbridge "unsubscribe": ends the subscription to a topic.
 */
@ModuleInfo(string = "unsubscribe")
public class Unsubscribe extends Operation {

    /**
     * Set only by the constructor; there is no setter.
     */
    public String topic;

    public Unsubscribe(String topic) {
        this.topic = topic;
    }

    public String getTopic() {
        return topic;
    }
}
