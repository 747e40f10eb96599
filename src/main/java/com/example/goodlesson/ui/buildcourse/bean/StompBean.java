/*
 * Holds one parsed message: a type string that tells the reader what the payload means, plus a
 * payload in the home screen's courseware bean shape. Both are read and written only through plain
 * getters and setters.
 */
package com.example.goodlesson.ui.buildcourse.bean;

import com.example.goodlesson.ui.home.bean.HistoryCourseBean;

/**
 * A STOMP message on the teacher's topic, e.g. courseware generation progress.
 */
public class StompBean {

    private String messageType;
    private HistoryCourseBean.CoursewareVoListBean payload;

    public StompBean() {
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public HistoryCourseBean.CoursewareVoListBean getPayload() {
        return payload;
    }

    public void setPayload(HistoryCourseBean.CoursewareVoListBean payload) {
        this.payload = payload;
    }
}
