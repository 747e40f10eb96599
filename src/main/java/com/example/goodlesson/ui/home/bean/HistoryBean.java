/*
 * Plain data holder whose three field groups are filled independently: the six-argument
 * constructor sets only the step-row fields, while a share reply or bookshelf page arrives through
 * the no-argument constructor and setters. A step row therefore leaves name, downloadUrl and
 * records null, and a share reply or bookshelf page leaves the step fields at their defaults. The
 * nested RecordsBean holds one row of a records page, and its fields also fall into two groups,
 * book fields and courseware fields, each left at its default when the other kind of row is held.
 */
package com.example.goodlesson.ui.home.bean;

import java.util.List;

/**
 * Used three ways: as a step row of the build-course screen (the 6-argument constructor), as
 * the share reply (name, downloadUrl) and as a page of the bookshelf (records).
 */
public class HistoryBean {

    /**
     * Step-row text: title is the row heading and content its body; both stay null on the other
     * two uses.
     */
    private String title;
    private int checkImage;
    private int noCheckImage;
    private String content;
    /**
     * Finished state of a step row; unlike the drawable ids it has a setter that is meant to be
     * flipped after construction.
     */
    private boolean finish;
    private boolean sureclick;

    /**
     * Filled only on a share reply; both stay null on step rows and bookshelf pages.
     */
    private String name;
    private String downloadUrl;

    /**
     * Stays null until set; getRecords does not replace a missing list, so a caller must check
     * before iterating.
     */
    private List<RecordsBean> records;

    /**
     * Leaves every field at its default: null strings and list, 0 for the drawable ids, false for
     * both flags.
     */
    public HistoryBean() {
    }

    /**
     * A step row: checkImage / noCheckImage are the drawable ids for the finished / unfinished
     * state; sureclick says whether the row can be tapped.
     */
    public HistoryBean(String title, int checkImage, int noCheckImage, String content, boolean finish, boolean sureclick) {
        this.title = title;
        this.checkImage = checkImage;
        this.noCheckImage = noCheckImage;
        this.content = content;
        this.finish = finish;
        this.sureclick = sureclick;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCheckImage() {
        return checkImage;
    }

    public void setCheckImage(int checkImage) {
        this.checkImage = checkImage;
    }

    public int getNoCheckImage() {
        return noCheckImage;
    }

    public void setNoCheckImage(int noCheckImage) {
        this.noCheckImage = noCheckImage;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isFinish() {
        return finish;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }

    public boolean isSureclick() {
        return sureclick;
    }

    public void setSureclick(boolean sureclick) {
        this.sureclick = sureclick;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    /**
     * Returns the stored list itself, or null when none was set.
     */
    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * A bookshelf row (a book with its courseware count) or a courseware row (name, AI teacher
     * count and generation state: 0 generating, 1 done, 2 failed).
     */
    public static class RecordsBean {

        /**
         * Book fields of a bookshelf row; a courseware row leaves them null.
         */
        private String bookId;
        private String subjectName;
        private String gradeName;
        private String bookVolumeName;
        private String bookVersion;
        /**
         * Number of coursewares under the book; 0 when the row is a courseware row or the value
         * was never set.
         */
        private int coursewareTotal;
        private String createTime;
        /**
         * Courseware fields: name, AI teacher count and generation state with its progress value.
         */
        private String name;
        private int aiTeacherTotal;
        /**
         * An int 0 also means generating, so a row whose state was never set reads as generating.
         */
        private int generateStatus;
        private int generateProgressValue;

        /**
         * All fields start null or 0 until set.
         */
        public RecordsBean() {
        }

        public String getBookId() {
            return bookId;
        }

        public void setBookId(String bookId) {
            this.bookId = bookId;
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

        public String getBookVolumeName() {
            return bookVolumeName;
        }

        public void setBookVolumeName(String bookVolumeName) {
            this.bookVolumeName = bookVolumeName;
        }

        public String getBookVersion() {
            return bookVersion;
        }

        public void setBookVersion(String bookVersion) {
            this.bookVersion = bookVersion;
        }

        public int getCoursewareTotal() {
            return coursewareTotal;
        }

        public void setCoursewareTotal(int coursewareTotal) {
            this.coursewareTotal = coursewareTotal;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getAiTeacherTotal() {
            return aiTeacherTotal;
        }

        public void setAiTeacherTotal(int aiTeacherTotal) {
            this.aiTeacherTotal = aiTeacherTotal;
        }

        public int getGenerateStatus() {
            return generateStatus;
        }

        public void setGenerateStatus(int generateStatus) {
            this.generateStatus = generateStatus;
        }

        public int getGenerateProgressValue() {
            return generateProgressValue;
        }

        public void setGenerateProgressValue(int generateProgressValue) {
            this.generateProgressValue = generateProgressValue;
        }
    }
}
