/*
 * Represents one video or courseware item as an expandable tree node for the com.chad.library node
 * adapters. It carries chapter, thumbnail, order and video fields, plus slide content and document
 * text. Presenters receive lists of it parsed from video-list responses. setChildData builds
 * exactly one child, a ModuleBean copied from this item's text, slides, video and courseware name,
 * and getChildNode exposes that child as the second level when the node expands.
 */
package com.example.goodlesson.ui.buildcourse.bean;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class VieoPlayBean extends BaseExpandNode {
    private String name;
    private String chapterId;
    private String thumbnailUrl;
    private String videoThumbnailUrl;
    private int orderNum;
    private String coursewareName;
    private String coursewareId;


    //    VieoPlayBean            出现幻灯片+动态视频+静态文本
    private String docText;
    private List<ModuleBean.CoursewareListBean.SlideContentListBean> slideContentList;
    private String videoId;
    private String videoName;
    private String videoUrl;

    public String getCoursewareId() {
        return coursewareId;
    }

    public void setCoursewareId(String coursewareId) {
        this.coursewareId = coursewareId;
    }

    public List<ModuleBean.CoursewareListBean.SlideContentListBean> getSlideContentList() {
        return slideContentList;
    }

    public String getDocText() {
        return docText;
    }

    public void setDocText(String docText) {
        this.docText = docText;
    }

    public String getCoursewareName() {
        return coursewareName;
    }

    public void setCoursewareName(String coursewareName) {
        this.coursewareName = coursewareName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getChapterId() {
        return chapterId;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getVideoThumbnailUrl() {
        return videoThumbnailUrl;
    }

    public void setVideoThumbnailUrl(String videoThumbnailUrl) {
        this.videoThumbnailUrl = videoThumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    //声明第二层集合泛型
    private List<BaseNode> secondNodeList = new ArrayList<>();

    /**
     * The field is created at construction and never reassigned here, so this returns the same
     * list each time. The list stays empty until setChildData runs.
     */
    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        return secondNodeList;
    }

    /**
     * Clears the list first, so calling this again replaces the child rather than appending one:
     * after two calls the list still holds one ModuleBean. Values are copied at call time, so
     * later setter calls on this node reach the child only if this method runs again.
     */
    public void setChildData() {
        secondNodeList.clear();
        ModuleBean moduleBean = new ModuleBean();
        moduleBean.setDocText(getDocText());
        // The cast succeeds only when slideContentList is null or an ArrayList; any other List
        // implementation throws ClassCastException here.
        moduleBean.setSlideContentList((ArrayList<ModuleBean.CoursewareListBean.SlideContentListBean>) getSlideContentList());
        moduleBean.setVideoThumbnailUrl(getVideoThumbnailUrl());
        moduleBean.setVideoUrl(getVideoUrl());
        moduleBean.setCoursewareName(getCoursewareName());
        secondNodeList.add(moduleBean);
    }
}
