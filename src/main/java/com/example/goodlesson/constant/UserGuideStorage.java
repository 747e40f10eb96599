/*
 * Keeps one boolean per first-run guide behind a singleton that is created lazily. Each is/set
 * pair maps one key to the private get and set helpers, which fetch the preferences file through
 * the application context on every call. Reads default to true, so a guide counts as due until its
 * setter stores false. Writes go through apply, so a read right after a write already sees the new
 * value.
 */
package com.example.goodlesson.constant;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.goodlesson.utils.UtilsApp;

/**
 * One-shot flags of the first-run guides. Kept in their own preferences file, so SPUtils.clear()
 * (logout) does not replay the guides. Every isFirst* flag starts as true.
 */
public class UserGuideStorage {

    /**
     * Renaming this file would bring every guide back, because the keys would be missing and would
     * read as true.
     */
    private static final String FILE_NAME = "user_guide";

    /**
     * These are the stored key strings. Renaming one makes its guide show again, since a key that
     * has never been written reads as true.
     */
    private static final String MAIN_FIRST_BUILD_COURSE = "mainFirstBuildCourse";
    private static final String MAIN_FIRST_HISTORY_COURSE_FINGER = "mainFirstHistoryCourseFinger";
    private static final String FIRST_ADD_SUBJECT = "firstAddSubject";
    private static final String FIRST_CHAPTER = "firstChapter";
    private static final String FIRST_MODULE = "firstModule";
    private static final String FIRST_ANSWER = "firstAnswer";
    private static final String FIRST_MODULE_LIST = "firstModuleList";
    private static final String FIRST_MODULE_DETAILS = "firstModuleDetails";
    private static final String FIRST_PREVIEWE_COURSE = "firstPrevieweCourse";
    private static final String FIRST_SAVE_COURSE = "firstSaveCourse";
    private static final String CURRENT_PHONE_FIRST_BUILD_COURSE = "currentPhoneFirstBuildCourse";

    /**
     * The constructor is private, so getInstance is the only source of the instance.
     */
    private UserGuideStorage() {
    }

    /**
     * Holder idiom: the JVM initializes this class on first access from getInstance, which gives
     * lazy, thread-safe creation with no locking.
     */
    private static class SingletionInternalClassHolder {
        private static final UserGuideStorage instance = new UserGuideStorage();
    }

    public static UserGuideStorage getInstance() {
        return SingletionInternalClassHolder.instance;
    }

    /**
     * Fetched on every call rather than held in a field. UtilsApp.getContext() must return a
     * context before the first flag is read or written.
     */
    private SharedPreferences sp() {
        return UtilsApp.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A key that has never been written returns true, which means the guide has not been shown
     * yet.
     */
    private boolean get(String key) {
        return sp().getBoolean(key, true);
    }

    /**
     * apply updates the in-memory value at once and writes to disk in the background, and it
     * reports no result.
     */
    private void set(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    /**
     * Example: on a fresh install this returns true. After setMainFirstBuildCourse(false) it
     * returns false until the app's data is cleared.
     */
    public boolean isMainFirstBuildCourse() {
        return get(MAIN_FIRST_BUILD_COURSE);
    }

    /**
     * Passing true makes the guide due again. The same holds for every setter in this class.
     */
    public void setMainFirstBuildCourse(boolean value) {
        set(MAIN_FIRST_BUILD_COURSE, value);
    }

    public boolean isMainFirstHistoryCourseFinger() {
        return get(MAIN_FIRST_HISTORY_COURSE_FINGER);
    }

    public void setMainFirstHistoryCourseFinger(boolean value) {
        set(MAIN_FIRST_HISTORY_COURSE_FINGER, value);
    }

    public boolean isFirstAddSubject() {
        return get(FIRST_ADD_SUBJECT);
    }

    public void setFirstAddSubject(boolean value) {
        set(FIRST_ADD_SUBJECT, value);
    }

    public boolean isFirstChapter() {
        return get(FIRST_CHAPTER);
    }

    public void setFirstChapter(boolean value) {
        set(FIRST_CHAPTER, value);
    }

    public boolean isFirstModule() {
        return get(FIRST_MODULE);
    }

    public void setFirstModule(boolean value) {
        set(FIRST_MODULE, value);
    }

    public boolean isFirstAnswer() {
        return get(FIRST_ANSWER);
    }

    public void setFirstAnswer(boolean value) {
        set(FIRST_ANSWER, value);
    }

    public boolean isFirstModuleList() {
        return get(FIRST_MODULE_LIST);
    }

    public void setFirstModuleList(boolean value) {
        set(FIRST_MODULE_LIST, value);
    }

    public boolean isFirstModuleDetails() {
        return get(FIRST_MODULE_DETAILS);
    }

    public void setFirstModuleDetails(boolean value) {
        set(FIRST_MODULE_DETAILS, value);
    }

    public boolean isFirstPrevieweCourse() {
        return get(FIRST_PREVIEWE_COURSE);
    }

    public void setFirstPrevieweCourse(boolean value) {
        set(FIRST_PREVIEWE_COURSE, value);
    }

    public boolean isFirstSaveCourse() {
        return get(FIRST_SAVE_COURSE);
    }

    public void setFirstSaveCourse(boolean value) {
        set(FIRST_SAVE_COURSE, value);
    }

    /** Set once a courseware has been built on this device (never read yet). */
    public void setCurrentPhoneFirstBuildCourse(boolean value) {
        set(CURRENT_PHONE_FIRST_BUILD_COURSE, value);
    }
}
