/*
 * An event posted on the default EventBus that carries a message kind, an optional id and a
 * payload of any type. getData casts the payload to whatever type the receiver expects, so a
 * mismatch fails with ClassCastException where the result is used.
 */
package com.example.goodlesson.eventbus;

import org.greenrobot.eventbus.EventBus;

public class CopyModuleEvent<T> {

    public enum Message{
        updateModule//更新模块
    }

    public Message msg;

    public String id;

    public T data;

    public CopyModuleEvent() {
    }

    public CopyModuleEvent(Message msg, T data) {
        this.msg = msg;
        this.data = data;
    }

    /**
     * This is the only constructor that sets id; postHasData leaves it null.
     */
    public CopyModuleEvent(Message msg, T data, String id) {
        this.msg = msg;
        this.data = data;
        this.id = id;
    }

    public CopyModuleEvent(Message msg) {
        this.msg = msg;
    }

    public Message getMessage(){
        return msg;
    }

    /**
     * This method's T is separate from the class's T, so the cast is unchecked.
     */
    public <T>T getData(){
        return (T)data;
    }

    /**
     * Plain post: only the subscribers registered now (ModuleListActivity in the back stack) get it.
     */
    public static <T> void postHasData(Message msg, T data){
        EventBus.getDefault().post(new CopyModuleEvent<T>(msg, data));
    }
}
