/*
 * Carries only the topic to withdraw. The no-argument constructor leaves topic null until setTopic
 * is called, while the other constructor sets it at once.
 */
package com.dorvidex.olros.rosbridge.type;

import app.annotation.ModuleInfo;

/**
 * rosbridge "unadvertise": withdraws a topic advertised before.
 */
@ModuleInfo(string = "unadvertise")
public class Unadvertise extends Operation {

    public String topic;

    public Unadvertise() {
    }

    public Unadvertise(String topic) {
        this.topic = topic;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }
}
