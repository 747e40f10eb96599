/*
 * Data for one root chapter of a book: chapter name, lesson-plan document link and title, sort
 * number and update time, with the coursewares made for it. The chapter's courseware list is
 * created empty on first read when missing, so callers can add to it or search it without a null
 * check. Each nested CoursewareVoListBean is one courseware; it is compared by id and can be put
 * in an Intent or Bundle through Parcelable, writing and reading its eleven fields in the same
 * fixed order.
 */
package com.example.goodlesson.ui.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.example.goodlesson.utils.CheckUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A root chapter of the book with the coursewares made for it. expand is client state.
 */
public class HistoryCourseBean {

    private String rootChapterName;
    private String planWordUrl;
    private String docTitle;
    /**
     * Sort position of the chapter within the book, stored as received.
     */
    private int orderNum;
    private String updateTime;
    private List<CoursewareVoListBean> coursewareVoList;
    /**
     * Whether the chapter row is opened; defaults to false, so every chapter starts closed.
     */
    private boolean expand;

    public HistoryCourseBean() {
    }

    public String getRootChapterName() {
        return rootChapterName;
    }

    public void setRootChapterName(String rootChapterName) {
        this.rootChapterName = rootChapterName;
    }

    public String getPlanWordUrl() {
        return planWordUrl;
    }

    public void setPlanWordUrl(String planWordUrl) {
        this.planWordUrl = planWordUrl;
    }

    public String getDocTitle() {
        return docTitle;
    }

    public void setDocTitle(String docTitle) {
        this.docTitle = docTitle;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * The list created here is kept in the field, so items added to the returned list stay with
     * this chapter.
     */
    public List<CoursewareVoListBean> getCoursewareVoList() {
        // A missing list is stored as an empty one, so callers can search and change it.
        if (CheckUtils.isNull(coursewareVoList)) {
            coursewareVoList = new ArrayList<>();
        }
        return coursewareVoList;
    }

    /**
     * May store null; the next getCoursewareVoList call then swaps it for a new empty list.
     */
    public void setCoursewareVoList(List<CoursewareVoListBean> coursewareVoList) {
        this.coursewareVoList = coursewareVoList;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    /**
     * One courseware made by the teacher. generateStatus: 0 generating, 1 done, 2 failed.
     * As a STOMP payload it carries only coursewareId and progress (-1 failed, 100 done).
     */
    public static class CoursewareVoListBean implements Parcelable {

        /**
         * Identity used by equals and hashCode; coursewareId is a separate field and plays no part
         * in equality.
         */
        private String id;
        private String coursewareId;
        private String name;
        private String stageId;
        private int aiTeacherTotal;
        private String planWordUrl;
        private String docTitle;
        /**
         * Declared as ArrayList because the Parcel constructor fills it from
         * createStringArrayList, which returns that type.
         */
        private ArrayList<String> coursewareIdList;
        private int generateStatus;
        private int generateProgressValue;
        /**
         * Distinct from generateProgressValue: this carries the pushed progress value, where -1
         * and 100 end a generation.
         */
        private int progress;

        public CoursewareVoListBean() {
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCoursewareId() {
            return coursewareId;
        }

        public void setCoursewareId(String coursewareId) {
            this.coursewareId = coursewareId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getStageId() {
            return stageId;
        }

        public void setStageId(String stageId) {
            this.stageId = stageId;
        }

        public int getAiTeacherTotal() {
            return aiTeacherTotal;
        }

        public void setAiTeacherTotal(int aiTeacherTotal) {
            this.aiTeacherTotal = aiTeacherTotal;
        }

        public String getPlanWordUrl() {
            return planWordUrl;
        }

        public void setPlanWordUrl(String planWordUrl) {
            this.planWordUrl = planWordUrl;
        }

        public String getDocTitle() {
            return docTitle;
        }

        public void setDocTitle(String docTitle) {
            this.docTitle = docTitle;
        }

        public ArrayList<String> getCoursewareIdList() {
            return coursewareIdList;
        }

        public void setCoursewareIdList(ArrayList<String> coursewareIdList) {
            this.coursewareIdList = coursewareIdList;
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

        public int getProgress() {
            return progress;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        /**
         * Equal by id; without one only the same instance is equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof CoursewareVoListBean)) return false;
            CoursewareVoListBean that = (CoursewareVoListBean) o;
            // Two beans with id "a" are equal even if every other field differs, so List.indexOf
            // or remove given a copy finds the stored element; a null id on either side makes them
            // unequal.
            return id != null && that.id != null && id.equals(that.id);
        }

        @Override
        public int hashCode() {
            // Matches equals: equal beans share an id and thus a hash, and a bean without id is
            // equal only to itself, so its identity hash suffices.
            return id != null ? id.hashCode() : System.identityHashCode(this);
        }

        @Override
        public int describeContents() {
            // 0 because no field is a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order here must stay the same as the read order in the Parcel constructor;
            // adding, removing or reordering a field on one side only shifts every later value.
            dest.writeString(this.id);
            dest.writeString(this.coursewareId);
            dest.writeString(this.name);
            dest.writeString(this.stageId);
            dest.writeInt(this.aiTeacherTotal);
            dest.writeString(this.planWordUrl);
            dest.writeString(this.docTitle);
            // A null list is written so that createStringArrayList reads it back as null.
            dest.writeStringList(this.coursewareIdList);
            dest.writeInt(this.generateStatus);
            dest.writeInt(this.generateProgressValue);
            dest.writeInt(this.progress);
        }

        /**
         * Reads the fields back in exactly the order writeToParcel wrote them.
         */
        protected CoursewareVoListBean(Parcel in) {
            this.id = in.readString();
            this.coursewareId = in.readString();
            this.name = in.readString();
            this.stageId = in.readString();
            this.aiTeacherTotal = in.readInt();
            this.planWordUrl = in.readString();
            this.docTitle = in.readString();
            this.coursewareIdList = in.createStringArrayList();
            this.generateStatus = in.readInt();
            this.generateProgressValue = in.readInt();
            this.progress = in.readInt();
        }

        /**
         * Used by the platform to rebuild the bean when it is taken out of a Parcel, Intent or
         * Bundle.
         */
        public static final Parcelable.Creator<CoursewareVoListBean> CREATOR = new Parcelable.Creator<CoursewareVoListBean>() {
            @Override
            public CoursewareVoListBean createFromParcel(Parcel source) {
                return new CoursewareVoListBean(source);
            }

            @Override
            public CoursewareVoListBean[] newArray(int size) {
                return new CoursewareVoListBean[size];
            }
        };
    }
}
