/*
 * Models the courseware stage reply: the chosen book's descriptive fields and the open stage of a
 * chapter. The stage carries a saved-module summary and a test result. The outer holder is not
 * Parcelable, but each nested type is, so a book or a stage can be put into an Intent or Bundle on
 * its own. Each Parcelable writes its fields in a fixed order, and its Parcel constructor reads
 * them back in that same order. The stage nests the two summary types with writeParcelable and
 * reads them with their own class loaders.
 */
package com.example.goodlesson.ui.buildcourse.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reply of the teacher's courseware stage request: the current book and the open preparation
 * stage. Either part may be null (no book chosen yet / no chapter chosen).
 */
public class CoursewareBean {

    private BookInfoBean bookInfo;
    private CoursewareStageBean coursewareStage;

    /**
     * The no-argument constructors leave every field at its default, null for objects and 0 for
     * ints, ready for the setters to fill.
     */
    public CoursewareBean() {
    }

    public BookInfoBean getBookInfo() {
        return bookInfo;
    }

    public void setBookInfo(BookInfoBean bookInfo) {
        this.bookInfo = bookInfo;
    }

    public CoursewareStageBean getCoursewareStage() {
        return coursewareStage;
    }

    public void setCoursewareStage(CoursewareStageBean coursewareStage) {
        this.coursewareStage = coursewareStage;
    }

    /**
     * A plain book description; every field is a string, so the parcel holds six strings in
     * declaration order.
     */
    public static class BookInfoBean implements Parcelable {

        private String bookId;
        private String gradeName;
        private String subjectName;
        private String bookVersion;
        private String bookVolumeName;
        private String publisherVersionName;

        public BookInfoBean() {
        }

        public String getBookId() {
            return bookId;
        }

        public void setBookId(String bookId) {
            this.bookId = bookId;
        }

        public String getGradeName() {
            return gradeName;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        public String getBookVersion() {
            return bookVersion;
        }

        public void setBookVersion(String bookVersion) {
            this.bookVersion = bookVersion;
        }

        public String getBookVolumeName() {
            return bookVolumeName;
        }

        public void setBookVolumeName(String bookVolumeName) {
            this.bookVolumeName = bookVolumeName;
        }

        public String getPublisherVersionName() {
            return publisherVersionName;
        }

        public void setPublisherVersionName(String publisherVersionName) {
            this.publisherVersionName = publisherVersionName;
        }

        @Override
        public int describeContents() {
            // Returns 0 because no field holds a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This order is the contract with the Parcel constructor below; inserting or moving a
            // field in one place without the other shifts every later value into the wrong field.
            dest.writeString(this.bookId);
            dest.writeString(this.gradeName);
            dest.writeString(this.subjectName);
            dest.writeString(this.bookVersion);
            dest.writeString(this.bookVolumeName);
            dest.writeString(this.publisherVersionName);
        }

        protected BookInfoBean(Parcel in) {
            // readString gives back null where a null was written, so unset fields stay null after
            // the round trip.
            this.bookId = in.readString();
            this.gradeName = in.readString();
            this.subjectName = in.readString();
            this.bookVersion = in.readString();
            this.bookVolumeName = in.readString();
            this.publisherVersionName = in.readString();
        }

        /**
         * Android finds this static field by the name CREATOR when it rebuilds a BookInfoBean from
         * a parcel; without it, unparceling fails.
         */
        public static final Parcelable.Creator<BookInfoBean> CREATOR = new Parcelable.Creator<BookInfoBean>() {
            @Override
            public BookInfoBean createFromParcel(Parcel source) {
                return new BookInfoBean(source);
            }

            @Override
            public BookInfoBean[] newArray(int size) {
                // Returns an array of nulls, sized for the caller to fill.
                return new BookInfoBean[size];
            }
        };
    }

    /**
     * The open preparation stage of a chapter. status 2 means the pre-class test is done; a
     * non-null courseware means the module step is done.
     */
    public static class CoursewareStageBean implements Parcelable {

        private String id;
        private String chapterId;
        private String chapterName;
        private String parentChapterName;
        /**
         * Starts at 0 when never set, so a stage without a status does not count as having its
         * test done.
         */
        private int status;
        private CoursewaresBean courseware;
        private answerDetail answerDetail;

        /**
         * Unlike the Parcel constructor, this one leaves status at 0 and both nested parts null.
         */
        public CoursewareStageBean() {
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getChapterId() {
            return chapterId;
        }

        public void setChapterId(String chapterId) {
            this.chapterId = chapterId;
        }

        public String getChapterName() {
            return chapterName;
        }

        public void setChapterName(String chapterName) {
            this.chapterName = chapterName;
        }

        public String getParentChapterName() {
            return parentChapterName;
        }

        public void setParentChapterName(String parentChapterName) {
            this.parentChapterName = parentChapterName;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public CoursewaresBean getCourseware() {
            return courseware;
        }

        public void setCourseware(CoursewaresBean courseware) {
            this.courseware = courseware;
        }

        public answerDetail getAnswerDetail() {
            return answerDetail;
        }

        public void setAnswerDetail(answerDetail answerDetail) {
            this.answerDetail = answerDetail;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.chapterId);
            dest.writeString(this.chapterName);
            dest.writeString(this.parentChapterName);
            // The int sits between the four strings and the two nested objects; the reader takes
            // it in the same position.
            dest.writeInt(this.status);
            // writeParcelable accepts null and writes a null marker, so a stage with no saved
            // modules or no test result round-trips with those parts still null.
            dest.writeParcelable(this.courseware, flags);
            dest.writeParcelable(this.answerDetail, flags);
        }

        /**
         * Reads in exactly the order writeToParcel wrote: four strings, the status int, then
         * courseware and answerDetail.
         */
        protected CoursewareStageBean(Parcel in) {
            this.id = in.readString();
            this.chapterId = in.readString();
            this.chapterName = in.readString();
            this.parentChapterName = in.readString();
            this.status = in.readInt();
            // Each nested object is read with its own class's loader so that the framework can
            // find its CREATOR.
            this.courseware = in.readParcelable(CoursewaresBean.class.getClassLoader());
            // answerDetail.class names the nested type, not the field of the same name, so that
            // type's class loader is used.
            this.answerDetail = in.readParcelable(answerDetail.class.getClassLoader());
        }

        public static final Parcelable.Creator<CoursewareStageBean> CREATOR = new Parcelable.Creator<CoursewareStageBean>() {
            @Override
            public CoursewareStageBean createFromParcel(Parcel source) {
                return new CoursewareStageBean(source);
            }

            @Override
            public CoursewareStageBean[] newArray(int size) {
                // Sized array for the framework to fill when an array of stages is unparceled.
                return new CoursewareStageBean[size];
            }
        };

        /**
         * Summary of the saved module selection (JSON key "courseware").
         */
        public static class CoursewaresBean implements Parcelable {

            /**
             * Counts of modules and slides in the saved selection; both are written and read as
             * ints in this order.
             */
            private int moduleTotal;
            private int slideTotal;

            public CoursewaresBean() {
            }

            public int getModuleTotal() {
                return moduleTotal;
            }

            public void setModuleTotal(int moduleTotal) {
                this.moduleTotal = moduleTotal;
            }

            public int getSlideTotal() {
                return slideTotal;
            }

            public void setSlideTotal(int slideTotal) {
                this.slideTotal = slideTotal;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // moduleTotal goes first and slideTotal second, matching the constructor below.
                dest.writeInt(this.moduleTotal);
                dest.writeInt(this.slideTotal);
            }

            /**
             * A CoursewaresBean with both totals at 0 is still non-null, which the stage treats as
             * the module step being done.
             */
            protected CoursewaresBean(Parcel in) {
                this.moduleTotal = in.readInt();
                this.slideTotal = in.readInt();
            }

            public static final Parcelable.Creator<CoursewaresBean> CREATOR = new Parcelable.Creator<CoursewaresBean>() {
                @Override
                public CoursewaresBean createFromParcel(Parcel source) {
                    return new CoursewaresBean(source);
                }

                @Override
                public CoursewaresBean[] newArray(int size) {
                    return new CoursewaresBean[size];
                }
            };
        }

        /**
         * Result of the pre-class test.
         */
        public static class answerDetail implements Parcelable {

            /**
             * The score is held as text, not as a number, so nothing here parses or rounds it.
             */
            private int questionTotal;
            private String credit;

            public answerDetail() {
            }

            public int getQuestionTotal() {
                return questionTotal;
            }

            public void setQuestionTotal(int questionTotal) {
                this.questionTotal = questionTotal;
            }

            public String getCredit() {
                return credit;
            }

            public void setCredit(String credit) {
                this.credit = credit;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The int precedes the string; the constructor below reads them in that order.
                dest.writeInt(this.questionTotal);
                dest.writeString(this.credit);
            }

            protected answerDetail(Parcel in) {
                this.questionTotal = in.readInt();
                this.credit = in.readString();
            }

            /**
             * Used by readParcelable in the stage's constructor to rebuild the test result.
             */
            public static final Parcelable.Creator<answerDetail> CREATOR = new Parcelable.Creator<answerDetail>() {
                @Override
                public answerDetail createFromParcel(Parcel source) {
                    return new answerDetail(source);
                }

                @Override
                public answerDetail[] newArray(int size) {
                    return new answerDetail[size];
                }
            };
        }
    }
}
