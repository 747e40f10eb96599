/*
 * Holds a two-level chapter tree for a BaseRecyclerViewAdapterHelper node adapter. The expandable
 * root hands its lesson list to the adapter as child nodes, and each lesson is a leaf. Both levels
 * carry the same id, name, module flag, courseware count and check flag, and are filled through
 * the no-argument constructor and setters.
 */
package com.example.goodlesson.ui.buildcourse.bean;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * A root chapter (unit) of the book; its children are the lessons. check is client state.
 * equals is deliberately not overridden: the tree adapter removes rows by equality and
 * different rows can share a chapter id.
 */
public class EchapterBean extends BaseExpandNode {

    private String chapterId;
    private String chapterName;
    private boolean hasModule;
    private int coursewareTotal;
    /**
     * Backing list of the lessons. getChildNode hands out this same list object, so adding to or
     * removing from either view changes both. Null means the chapter has no children.
     */
    private List<ChildrenBean> children;
    private boolean check;

    public EchapterBean() {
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

    public boolean isHasModule() {
        return hasModule;
    }

    public void setHasModule(boolean hasModule) {
        this.hasModule = hasModule;
    }

    public int getCoursewareTotal() {
        return coursewareTotal;
    }

    public void setCoursewareTotal(int coursewareTotal) {
        this.coursewareTotal = coursewareTotal;
    }

    public List<ChildrenBean> getChildren() {
        return children;
    }

    public void setChildren(List<ChildrenBean> children) {
        this.children = children;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    /**
     * The live children list seen as nodes.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        // The cast goes through a wildcard type because Java generics do not allow
        // List<ChildrenBean> to be cast directly to List<BaseNode>. The cast is unchecked, so if a
        // node that is not a ChildrenBean is added through the returned list, a later read through
        // getChildren that expects a ChildrenBean throws ClassCastException.
        return (List<BaseNode>) (List<? extends BaseNode>) children;
    }

    /**
     * A lesson row under a chapter: a leaf node with the same fields as its parent but no list of
     * its own.
     */
    public static class ChildrenBean extends BaseNode {

        private String chapterId;
        private String chapterName;
        private boolean hasModule;
        private int coursewareTotal;
        private boolean check;

        public ChildrenBean() {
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

        public boolean isHasModule() {
            return hasModule;
        }

        public void setHasModule(boolean hasModule) {
            this.hasModule = hasModule;
        }

        public int getCoursewareTotal() {
            return coursewareTotal;
        }

        public void setCoursewareTotal(int coursewareTotal) {
            this.coursewareTotal = coursewareTotal;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        @Nullable
        @Override
        public List<BaseNode> getChildNode() {
            // Null marks the lesson as a leaf, so the adapter finds nothing to expand under it.
            return null;
        }
    }
}
