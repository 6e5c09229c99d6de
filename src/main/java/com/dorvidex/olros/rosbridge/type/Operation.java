/*
 * Base of the websocket request operations: the constructor copies the subclass's ModuleInfo
 * string into op and, when present, its ServiceInfo string into id.
 */
package com.dorvidex.olros.rosbridge.type;

import app.annotation.ModuleInfo;
import app.annotation.ServiceInfo;

import com.dorvidex.olros.message.Message;

/**
 * websocket请求操作基类
 */
public class Operation extends Message {

    public Operation() {
        // Throws if the subclass lacks ModuleInfo, because getAnnotation then returns null.
        op = getMessageType(getClass());
        // Without ServiceInfo the same null makes getMessageId throw; the catch leaves id
        // unchanged.
        try {
            id = getMessageId(getClass());
        } catch (Exception e) {
        }
    }

    public static String getMessageId(Class<?> type) {
        ServiceInfo info = type.getAnnotation(ServiceInfo.class);
        return info.string();
    }

    public static String getMessageType(Class<?> type) {
        ModuleInfo info = type.getAnnotation(ModuleInfo.class);
        return info.string();
    }
}
