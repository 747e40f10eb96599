/*
 * Carries one module with its coursewares and slides. All three levels are Parcelable, so they can
 * travel in Intents and Bundles, and the module also serves as a leaf row in a BaseNode tree. Each
 * writeToParcel writes fields in a fixed order, and the matching Parcel constructor must read them
 * back in exactly that order. Nested lists are rebuilt through the nested classes' CREATORs.
 * Modules and slides are equal by id, while coursewares are equal only by instance, and this
 * decides how contains, indexOf, remove and hash-based collections behave at each level.
 */
package com.example.goodlesson.ui.buildcourse.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * One teaching module of a chapter. It is also the leaf node under a VieoPlayBean in the AI teacher
 * tree, where only the text, slides, video and courseware name are filled.
 * selected, check, allCheck and slideTotal are client state; they are kept in the parcel and in the
 * Gson drafts.
 */
public class ModuleBean extends BaseNode implements Parcelable {

    /**
     * Key for equals and hashCode. Changing it while the bean sits in a HashSet or serves as a
     * HashMap key strands the entry there, because its hash changes.
     */
    private String moduleId;
    private String moduleName;
    private int resourceTotal;
    private int aiTeacherTotal;
    /**
     * Coursewares of this module, returned as stored. Unlike the slide list, a null here is not
     * replaced, so callers must check it.
     */
    private List<CoursewareListBean> coursewareList;
    /**
     * Slides held directly on the module, separate from each courseware's own slide list. Nothing
     * in this class keeps the two in sync.
     */
    private ArrayList<CoursewareListBean.SlideContentListBean> slideContentList;
    private String docText;
    private String videoThumbnailUrl;
    private String videoUrl;
    private String coursewareName;
    private boolean selected;
    private boolean check;
    private boolean allCheck;
    /**
     * Stored next to slideContentList but not derived from it. Only setSlideTotal writes it here,
     * so it can differ from the list's size.
     */
    private int slideTotal;

    public ModuleBean() {
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    /**
     * Same value as getModuleId: there is no separate model id field.
     */
    public String getModelId() {
        return moduleId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public int getResourceTotal() {
        return resourceTotal;
    }

    public void setResourceTotal(int resourceTotal) {
        this.resourceTotal = resourceTotal;
    }

    public int getAiTeacherTotal() {
        return aiTeacherTotal;
    }

    public void setAiTeacherTotal(int aiTeacherTotal) {
        this.aiTeacherTotal = aiTeacherTotal;
    }

    public List<CoursewareListBean> getCoursewareList() {
        return coursewareList;
    }

    public void setCoursewareList(List<CoursewareListBean> coursewareList) {
        this.coursewareList = coursewareList;
    }

    /**
     * Callers change this list in place, so a missing list is replaced by a stored empty one.
     */
    public ArrayList<CoursewareListBean.SlideContentListBean> getSlideContentList() {
        if (slideContentList == null) {
            slideContentList = new ArrayList<>();
        }
        return slideContentList;
    }

    public void setSlideContentList(ArrayList<CoursewareListBean.SlideContentListBean> slideContentList) {
        this.slideContentList = slideContentList;
    }

    public String getDocText() {
        return docText;
    }

    public void setDocText(String docText) {
        this.docText = docText;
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

    public String getCoursewareName() {
        return coursewareName;
    }

    public void setCoursewareName(String coursewareName) {
        this.coursewareName = coursewareName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isAllCheck() {
        return allCheck;
    }

    public void setAllCheck(boolean allCheck) {
        this.allCheck = allCheck;
    }

    public int getSlideTotal() {
        return slideTotal;
    }

    public void setSlideTotal(int slideTotal) {
        this.slideTotal = slideTotal;
    }

    /**
     * A leaf in the node tree.
     */
    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }

    /**
     * Equal by moduleId, so a parcelled or parsed copy finds its entry in a list. Without a
     * moduleId (the AI teacher tree children) only the same instance is equal.
     */
    @Override
    public boolean equals(Object o) {
        // The identity check comes first, so a module without an id still equals itself.
        if (this == o) return true;
        // instanceof also rejects null, and it lets a subclass instance compare equal to a
        // ModuleBean that has the same id.
        if (!(o instanceof ModuleBean)) return false;
        ModuleBean that = (ModuleBean) o;
        // Two modules that both lack moduleId are never equal, even when every other field
        // matches. For example, two AI teacher leaves with the same video URL and null ids count
        // as different entries.
        return moduleId != null && that.moduleId != null && moduleId.equals(that.moduleId);
    }

    @Override
    public int hashCode() {
        // Agrees with equals: the hash is the id's hash when an id exists and the identity hash
        // otherwise, so equal modules always share a hash.
        return moduleId != null ? moduleId.hashCode() : System.identityHashCode(this);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special contents flag is reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor exactly. Adding, removing or swapping a
        // write without the same change there shifts every later read.
        dest.writeString(this.moduleId);
        dest.writeString(this.moduleName);
        dest.writeInt(this.resourceTotal);
        dest.writeInt(this.aiTeacherTotal);
        // writeTypedList writes a null list as a length of -1, which createTypedArrayList reads
        // back as null, so a null courseware list stays null after the round trip.
        dest.writeTypedList(this.coursewareList);
        // The field is written directly, not through the getter, so a null slide list goes into
        // the parcel as null. The getter then replaces it with an empty list on first access after
        // unparcelling.
        dest.writeTypedList(this.slideContentList);
        dest.writeString(this.docText);
        dest.writeString(this.videoThumbnailUrl);
        dest.writeString(this.videoUrl);
        dest.writeString(this.coursewareName);
        // Each boolean goes out as one byte, 1 for true and 0 for false. On the way back, any
        // non-zero byte reads as true.
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeByte(this.check ? (byte) 1 : (byte) 0);
        dest.writeByte(this.allCheck ? (byte) 1 : (byte) 0);
        dest.writeInt(this.slideTotal);
    }

    protected ModuleBean(Parcel in) {
        this.moduleId = in.readString();
        this.moduleName = in.readString();
        this.resourceTotal = in.readInt();
        this.aiTeacherTotal = in.readInt();
        // The constructor builds new ArrayList instances of newly created beans. Finding the
        // unparcelled module in an existing list therefore depends on equals by moduleId.
        this.coursewareList = in.createTypedArrayList(CoursewareListBean.CREATOR);
        this.slideContentList = in.createTypedArrayList(CoursewareListBean.SlideContentListBean.CREATOR);
        this.docText = in.readString();
        this.videoThumbnailUrl = in.readString();
        this.videoUrl = in.readString();
        this.coursewareName = in.readString();
        this.selected = in.readByte() != 0;
        this.check = in.readByte() != 0;
        this.allCheck = in.readByte() != 0;
        this.slideTotal = in.readInt();
    }

    /**
     * The Parcel machinery looks up this static field by name to rebuild a ModuleBean. newArray
     * serves typed array reads.
     */
    public static final Parcelable.Creator<ModuleBean> CREATOR = new Parcelable.Creator<ModuleBean>() {
        @Override
        public ModuleBean createFromParcel(Parcel source) {
            return new ModuleBean(source);
        }

        @Override
        public ModuleBean[] newArray(int size) {
            return new ModuleBean[size];
        }
    };

    /**
     * A courseware of a module. selected and expand are client state.
     */
    public static class CoursewareListBean implements Parcelable {

        /**
         * Coursewares define no equals, so two coursewares with the same coursewareId are still
         * distinct in list lookups.
         */
        private String coursewareId;
        private String coursewareName;
        /**
         * Stored on its own. No code in this class ties it to the id of the owning ModuleBean.
         */
        private String moduleId;
        private int aiTeacherTotal;
        private List<SlideContentListBean> slideContentList;
        private boolean selected;
        private boolean expand;

        public CoursewareListBean() {
        }

        public String getCoursewareId() {
            return coursewareId;
        }

        public void setCoursewareId(String coursewareId) {
            this.coursewareId = coursewareId;
        }

        public String getCoursewareName() {
            return coursewareName;
        }

        public void setCoursewareName(String coursewareName) {
            this.coursewareName = coursewareName;
        }

        public String getModuleId() {
            return moduleId;
        }

        public void setModuleId(String moduleId) {
            this.moduleId = moduleId;
        }

        public int getAiTeacherTotal() {
            return aiTeacherTotal;
        }

        public void setAiTeacherTotal(int aiTeacherTotal) {
            this.aiTeacherTotal = aiTeacherTotal;
        }

        /**
         * A missing list is replaced by a stored empty one, as for the module's own slide list.
         */
        public List<SlideContentListBean> getSlideContentList() {
            if (slideContentList == null) {
                slideContentList = new ArrayList<>();
            }
            return slideContentList;
        }

        public void setSlideContentList(List<SlideContentListBean> slideContentList) {
            this.slideContentList = slideContentList;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public boolean isExpand() {
            return expand;
        }

        public void setExpand(boolean expand) {
            this.expand = expand;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Same ordering rule as the module: the constructor below must read these seven fields
            // back in this sequence.
            dest.writeString(this.coursewareId);
            dest.writeString(this.coursewareName);
            dest.writeString(this.moduleId);
            dest.writeInt(this.aiTeacherTotal);
            // A null slide list is parcelled as null and comes back null. The getter then replaces
            // it with an empty list.
            dest.writeTypedList(this.slideContentList);
            dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
            dest.writeByte(this.expand ? (byte) 1 : (byte) 0);
        }

        protected CoursewareListBean(Parcel in) {
            this.coursewareId = in.readString();
            this.coursewareName = in.readString();
            this.moduleId = in.readString();
            this.aiTeacherTotal = in.readInt();
            this.slideContentList = in.createTypedArrayList(SlideContentListBean.CREATOR);
            this.selected = in.readByte() != 0;
            this.expand = in.readByte() != 0;
        }

        /**
         * ModuleBean's Parcel constructor passes this to createTypedArrayList to rebuild each
         * courseware.
         */
        public static final Parcelable.Creator<CoursewareListBean> CREATOR = new Parcelable.Creator<CoursewareListBean>() {
            @Override
            public CoursewareListBean createFromParcel(Parcel source) {
                return new CoursewareListBean(source);
            }

            @Override
            public CoursewareListBean[] newArray(int size) {
                return new CoursewareListBean[size];
            }
        };

        /**
         * One slide. selected (chosen for the lesson), check (edit-mode tick) and hide are client
         * state and take no part in equals.
         */
        public static class SlideContentListBean implements Parcelable {

            /**
             * Key for equals and hashCode. Flipping selected, check or hide on one copy still lets
             * remove or indexOf find an equal copy elsewhere.
             */
            private String slideId;
            private String moduleId;
            private String thumbnailUrl;
            private int width;
            private int height;
            /**
             * Parcelled with writeStringList and read with createStringArrayList, so a null list
             * stays null after the round trip.
             */
            private List<String> videoList;
            private boolean selected;
            private boolean check;
            private boolean hide;

            public SlideContentListBean() {
            }

            public String getSlideId() {
                return slideId;
            }

            public void setSlideId(String slideId) {
                this.slideId = slideId;
            }

            public String getModuleId() {
                return moduleId;
            }

            public void setModuleId(String moduleId) {
                this.moduleId = moduleId;
            }

            public String getThumbnailUrl() {
                return thumbnailUrl;
            }

            public void setThumbnailUrl(String thumbnailUrl) {
                this.thumbnailUrl = thumbnailUrl;
            }

            public int getWidth() {
                return width;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            public int getHeight() {
                return height;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public List<String> getVideoList() {
                return videoList;
            }

            public void setVideoList(List<String> videoList) {
                this.videoList = videoList;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }

            public boolean isHide() {
                return hide;
            }

            public void setHide(boolean hide) {
                this.hide = hide;
            }

            /**
             * Equal by slideId; without one only the same instance is equal.
             */
            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (!(o instanceof SlideContentListBean)) return false;
                SlideContentListBean that = (SlideContentListBean) o;
                // Slides with the same slideId are equal whatever their thumbnails or sizes. Two
                // slides whose slideId is null are equal only if they are the same instance.
                return slideId != null && that.slideId != null && slideId.equals(that.slideId);
            }

            @Override
            public int hashCode() {
                // Kept consistent with equals: equal ids give equal hashes, and slides without an
                // id fall back to the identity hash.
                return slideId != null ? slideId.hashCode() : System.identityHashCode(this);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // This order must match the constructor below field for field.
                dest.writeString(this.slideId);
                dest.writeString(this.moduleId);
                dest.writeString(this.thumbnailUrl);
                dest.writeInt(this.width);
                dest.writeInt(this.height);
                dest.writeStringList(this.videoList);
                dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
                dest.writeByte(this.check ? (byte) 1 : (byte) 0);
                dest.writeByte(this.hide ? (byte) 1 : (byte) 0);
            }

            protected SlideContentListBean(Parcel in) {
                this.slideId = in.readString();
                this.moduleId = in.readString();
                this.thumbnailUrl = in.readString();
                this.width = in.readInt();
                this.height = in.readInt();
                this.videoList = in.createStringArrayList();
                this.selected = in.readByte() != 0;
                this.check = in.readByte() != 0;
                this.hide = in.readByte() != 0;
            }

            /**
             * ModuleBean and CoursewareListBean both pass this to createTypedArrayList to rebuild
             * slides.
             */
            public static final Parcelable.Creator<SlideContentListBean> CREATOR = new Parcelable.Creator<SlideContentListBean>() {
                @Override
                public SlideContentListBean createFromParcel(Parcel source) {
                    return new SlideContentListBean(source);
                }

                @Override
                public SlideContentListBean[] newArray(int size) {
                    return new SlideContentListBean[size];
                }
            };
        }
    }
}
