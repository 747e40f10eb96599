package com.example.goodlesson.ui.buildcourse.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class SaveModuleBean {
    @Id
    private Long id;
    private String modelId;
    private String teacher_id;
    private String modelData;
    private String bookId;
    private String chapterId;

    private String lookWareList;
    @Generated(hash = 884118028)
    public SaveModuleBean(Long id, String modelId, String teacher_id,
            String modelData, String bookId, String chapterId,
            String lookWareList) {
        this.id = id;
        this.modelId = modelId;
        this.teacher_id = teacher_id;
        this.modelData = modelData;
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.lookWareList = lookWareList;
    }
    @Generated(hash = 1331761960)
    public SaveModuleBean() {
    }
    public SaveModuleBean(String teacher_id,
                          String modelData, String bookId, String chapterId) {
        this.teacher_id = teacher_id;
        this.modelData = modelData;
        this.bookId = bookId;
        this.chapterId = chapterId;
    }

    public SaveModuleBean(String teacher_id,
                          String modelData, String bookId, String chapterId, String lookWareList) {
        this.teacher_id = teacher_id;
        this.modelData = modelData;
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.lookWareList = lookWareList;
    }

    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getModelId() {
        return this.modelId;
    }
    public void setModelId(String modelId) {
        this.modelId = modelId;
    }
    public String getTeacher_id() {
        return this.teacher_id;
    }
    public void setTeacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
    }
    public String getModelData() {
        return this.modelData;
    }
    public void setModelData(String modelData) {
        this.modelData = modelData;
    }
    public String getBookId() {
        return this.bookId;
    }
    public void setBookId(String bookId) {
        this.bookId = bookId;
    }
    public String getChapterId() {
        return this.chapterId;
    }
    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;


    }
    public String getLookWareList() {
        return this.lookWareList;
    }
    public void setLookWareList(String lookWareList) {
        this.lookWareList = lookWareList;
    }


}
