/*
 * Holds one page of previously chosen books as a flat list of records. Unlike GradeBean's nested
 * dictionary, each record carries its book, publisher, subject and grade together in one object,
 * with plain getters and setters and no behaviour of its own.
 */
package com.example.goodlesson.ui.buildcourse.bean;

import java.util.List;

/**
 * A page of the books the teacher has chosen before.
 */
public class HistoryMorebean {

    /**
     * Records of this page in the order they were set. The value is null if none were set, and the
     * page keeps no total count or page number of its own.
     */
    private List<RecordsBean> records;

    public HistoryMorebean() {
    }

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * One chosen book, with every field chooseBook needs to make it current again.
     */
    public static class RecordsBean {

        /**
         * bookId through publisherName mirror GradeBean's BookVersionListBean. subjectId,
         * subjectName and gradeName add the context that BookVersionListBean only gets from its
         * enclosing levels. For the grade, only the display name is kept here, with no grade code.
         */
        private String bookId;
        private String bookVolume;
        private String bookVolumeName;
        private String publisherId;
        private String publisherName;
        private String subjectId;
        private String subjectName;
        private String gradeName;

        public RecordsBean() {
        }

        public String getBookId() {
            return bookId;
        }

        public void setBookId(String bookId) {
            this.bookId = bookId;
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

        public String getGradeName() {
            return gradeName;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }
    }
}
