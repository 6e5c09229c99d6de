package com.dorvidex.olros.message;

/**
 * @description: 消息处理类
 */
public abstract class MessageHandler<T> {
    /**
     * The getter's documentation has it the other way round: the socket removes a topic handler
     * whose flag is true at its first message and keeps one whose flag is false.
     */
    public boolean alwaysAutoClean = false;

    /**
     * 消息执行一次回调方法之后自动移除的开关
     * @return true: 一直有效 不会被回调方法回调之后失效 false: 用一次回调之后销毁。
     */
    public boolean isAlwaysAutoClean() {
        return alwaysAutoClean;
    }

    /**
     * @param alwaysAutoClean  设置消息执行一次回调方法之后自动移除的开关
     */
    public void setAlwaysAutoClean(boolean alwaysAutoClean) {
        this.alwaysAutoClean = alwaysAutoClean;
    }

    /**
     * 消息回调
     * @param message message
     */
    public abstract void onMessage(T message);




}
