/*
 * Holds the stage, grade, subject, book and publisher picked so far as plain strings, each null
 * until its setter is called. Nothing links related fields. An id and its display name are set
 * separately, so a caller that updates one must update the other.
 */
package com.example.goodlesson.ui.buildcourse.bean;

/**
 * The stage → grade → subject → book choice being made on the add-subject screen.
 */
public class CheckSubjectBean {

    private String stageName;
    private String gradeName;
    /**
     * A grade value kept apart from gradeName; the two are set independently.
     */
    private String grade;
    private String subjectId;
    private String subjectName;
    private String bookVolume;
    private String bookVolumeName;
    private String bookId;
    private String publisherId;
    private String publisherName;

    /**
     * A fresh object starts with every field null, the same state that cleanData leaves behind.
     */
    public CheckSubjectBean() {
    }

    /**
     * Forgets the whole choice, the stage included.
     */
    public void cleanData() {
        // The fields are cleared one by one, so a field added to the class must also be added here
        // or it survives a reset.
        stageName = null;
        gradeName = null;
        grade = null;
        subjectId = null;
        subjectName = null;
        bookVolume = null;
        bookVolumeName = null;
        bookId = null;
        publisherId = null;
        publisherName = null;
    }

    /**
     * Getters return exactly what was last set, null included; no value is defaulted or trimmed.
     */
    public String getStageName() {
        return stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getBookVolume() {
        return bookVolume;
    }

    public void setBookVolume(String bookVolume) {
        this.bookVolume = bookVolume;
    }

    public String getBookVolumeName() {
        return bookVolumeName;
    }

    public void setBookVolumeName(String bookVolumeName) {
        this.bookVolumeName = bookVolumeName;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getPublisherId() {
        return publisherId;
    }

    public void setPublisherId(String publisherId) {
        this.publisherId = publisherId;
    }

    public String getPublisherName() {
        return publisherName;
    }

    public void setPublisherName(String publisherName) {
        this.publisherName = publisherName;
    }
}
