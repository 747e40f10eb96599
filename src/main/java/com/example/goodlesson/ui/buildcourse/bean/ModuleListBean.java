/*
 * Models a chapter's module-list data: its modules, an optional snapshot of saved lesson
 * preparation, and teaching reference documents with a flag saying whether to show them.
 * ModulePager parses both its module-list response and its teaching-reference response into this
 * type, so one type serves two requests. Some list getters replace a list that CheckUtils.isNull
 * flags with a fresh empty ArrayList, and others return the field as stored. Only the nested
 * reference item is Parcelable; the outer bean and SavedCoursewareBean implement no Android
 * parceling interface.
 */
package com.example.goodlesson.ui.buildcourse.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.example.goodlesson.utils.CheckUtils;

import java.util.ArrayList;
import java.util.List;

public class ModuleListBean {

    /**
     * 是否显示教学参考资料返回true 否返回false
     */
    private boolean showTeachingReferences;
    /**
     * Unlike moduleList, this list has no empty-list fallback in its getter, so callers see
     * whatever was set or parsed, including null.
     */
    private List<TeachingReferenceListBean> teachingReferenceList;

    public boolean isShowTeachingReferences() {
        return showTeachingReferences;
    }

    public void setShowTeachingReferences(boolean showTeachingReferences) {
        this.showTeachingReferences = showTeachingReferences;
    }

    public List<TeachingReferenceListBean> getTeachingReferenceList() {
        return teachingReferenceList;
    }

    public void setTeachingReferenceList(List<TeachingReferenceListBean> teachingReferenceList) {
        this.teachingReferenceList = teachingReferenceList;
    }

    /**
     * This field and savedCourseware are public, so code that reads the field directly skips the
     * empty-list fallback in getModuleList and may get null.
     */
    public List<ModuleBean> moduleList;
    public SavedCoursewareBean savedCourseware;

    /**
     * When CheckUtils.isNull flags the field, this returns a new ArrayList that is not stored
     * back, so items added to that result are lost. Callers that must add modules should build a
     * list and pass it to setModuleList.
     */
    public List<ModuleBean> getModuleList() {
        return CheckUtils.isNull(moduleList) ? new ArrayList<>() : moduleList;
    }

    public void setModuleList(List<ModuleBean> moduleList) {
        this.moduleList = moduleList;
    }

    public SavedCoursewareBean getSavedCourseware() {
        return savedCourseware;
    }

    public void setSavedCourseware(SavedCoursewareBean savedCourseware) {
        this.savedCourseware = savedCourseware;
    }

    /**
     * Holds the saved preparation snapshot: two ModuleBean lists, courseware items typed as
     * ModuleBean.CoursewareListBean, and integer totals.
     */
    public static class SavedCoursewareBean {
        /**
         * 已经保存的备课信息
         */
        private List<ModuleBean> moduleContentList;
        private List<ModuleBean> moduleList;
        private List<ModuleBean.CoursewareListBean> coursewareList;
        private int aiTeacherTotal;
        private int moduleTotal;
        private int slideTotal;

        public List<ModuleBean> getModuleContentList() {
            return CheckUtils.isNull(moduleContentList) ? new ArrayList<>() : moduleContentList;
        }

        public void setModuleContentList(List<ModuleBean> moduleContentList) {
            this.moduleContentList = moduleContentList;
        }

        /**
         * Returns the field as stored, unlike getModuleContentList, so check it for null before
         * iterating.
         */
        public List<ModuleBean> getModuleList() {
            return moduleList;
        }

        public void setModuleList(List<ModuleBean> moduleList) {
            this.moduleList = moduleList;
        }

        public int getAiTeacherTotal() {
            return aiTeacherTotal;
        }

        public void setAiTeacherTotal(int aiTeacherTotal) {
            this.aiTeacherTotal = aiTeacherTotal;
        }

        public int getModuleTotal() {
            return moduleTotal;
        }

        public void setModuleTotal(int moduleTotal) {
            this.moduleTotal = moduleTotal;
        }

        public List<ModuleBean.CoursewareListBean> getCoursewareList() {
            return coursewareList;
        }

        public void setCoursewareList(List<ModuleBean.CoursewareListBean> coursewareList) {
            this.coursewareList = coursewareList;
        }

    }

    /**
     * One reference document or video for a chapter, with every field a plain String. It
     * implements Parcelable so single items or lists of them can go into an Intent or Bundle.
     */
    public static class TeachingReferenceListBean implements Parcelable {

        /**
         * chapterId : a
         * docName : a
         * docText : a
         * docUrl : a
         * id : a
         * name : a
         * videoThumbnailUrl : a
         * videoUrl : a
         */

        private String chapterId;
        private String docName;
        private String docText;
        private String docUrl;
        private String id;
        private String name;
        private String videoThumbnailUrl;
        private String videoUrl;

        public String getChapterId() {
            return chapterId;
        }

        public void setChapterId(String chapterId) {
            this.chapterId = chapterId;
        }

        public String getDocName() {
            return docName;
        }

        public void setDocName(String docName) {
            this.docName = docName;
        }

        public String getDocText() {
            return docText;
        }

        public void setDocText(String docText) {
            this.docText = docText;
        }

        public String getDocUrl() {
            return docUrl;
        }

        public void setDocUrl(String docUrl) {
            this.docUrl = docUrl;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getVideoThumbnailUrl() {
            return videoThumbnailUrl;
        }

        public void setVideoThumbnailUrl(String videoThumbnailUrl) {
            this.videoThumbnailUrl = videoThumbnailUrl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        /**
         * Zero says the parceled data holds no file descriptors, which fits eight plain strings.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the eight strings in a fixed order that the Parcel constructor reads back in the
         * same order. A field added, removed or moved here must change there too, or each later
         * field is read into the wrong slot. Parcel writes a null String as null and reads it back
         * as null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.chapterId);
            dest.writeString(this.docName);
            dest.writeString(this.docText);
            dest.writeString(this.docUrl);
            dest.writeString(this.id);
            dest.writeString(this.name);
            dest.writeString(this.videoThumbnailUrl);
            dest.writeString(this.videoUrl);
        }

        public TeachingReferenceListBean() {
        }

        /**
         * Reads in exactly the order writeToParcel wrote: the first string read becomes chapterId
         * and the eighth becomes videoUrl.
         */
        protected TeachingReferenceListBean(Parcel in) {
            this.chapterId = in.readString();
            this.docName = in.readString();
            this.docText = in.readString();
            this.docUrl = in.readString();
            this.id = in.readString();
            this.name = in.readString();
            this.videoThumbnailUrl = in.readString();
            this.videoUrl = in.readString();
        }

        /**
         * Android finds this field by name when it unparcels, so it must stay public static final
         * and be named CREATOR. newArray only sizes the array and leaves each slot null.
         */
        public static final Parcelable.Creator<TeachingReferenceListBean> CREATOR = new Parcelable.Creator<TeachingReferenceListBean>() {
            @Override
            public TeachingReferenceListBean createFromParcel(Parcel source) {
                return new TeachingReferenceListBean(source);
            }

            @Override
            public TeachingReferenceListBean[] newArray(int size) {
                return new TeachingReferenceListBean[size];
            }
        };
    }
}
