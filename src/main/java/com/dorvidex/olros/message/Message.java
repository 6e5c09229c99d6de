package com.dorvidex.olros.message;

/**
 * Base of every rosbridge message: the op name and the id that pairs a reply with its request.
 * Subclasses declare the other fields.
 */
public class Message {
    public String op;
    /**
     * Replies are paired by this value, so two requests in flight need different ids.
     */
    public String id;

    public String getOp() {
        return op;
    }

    public String getId() {
        return id;
    }
}
