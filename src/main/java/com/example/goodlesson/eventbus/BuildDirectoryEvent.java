/*
 * Wraps a message kind, an optional id and a generic payload into an event for greenrobot's
 * default EventBus. postHasData posts it sticky, so a subscriber that registers later still
 * receives the latest one, while postNoData posts a plain event that reaches only current
 * subscribers.
 */
package com.example.goodlesson.eventbus;

import org.greenrobot.eventbus.EventBus;

public class BuildDirectoryEvent<T> {

    public enum Message{
        updateLesson//更新课程
    }

    public Message msg;

    public String id;

    public T data;

    public BuildDirectoryEvent() {
    }

    public BuildDirectoryEvent(Message msg, T data) {
        this.msg = msg;
        this.data = data;
    }

    public BuildDirectoryEvent(Message msg, T data, String id) {
        this.msg = msg;
        this.data = data;
        this.id = id;
    }

    public BuildDirectoryEvent(Message msg) {
        this.msg = msg;
    }

    public Message getMessage(){
        return msg;
    }

    /**
     * This method declares its own T, hiding the class's, so the unchecked cast takes the caller's
     * expected type.
     */
    public <T>T getData(){
        return (T)data;
    }

    public static <T> void postHasData(Message msg, T data){
        EventBus.getDefault().postSticky(new BuildDirectoryEvent<T>(msg, data));
    }

    public static <T> void postNoData(Message msg){
        EventBus.getDefault().post(new BuildDirectoryEvent<T>(msg));
    }
}
