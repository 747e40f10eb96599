/*
 * Static helpers for null and empty tests on strings and collections, plus typed reads of stored
 * login, password, WeChat and first-run flags from SPUtils.
 */
package com.example.goodlesson.utils;

import com.example.goodlesson.http.MyData;

import java.util.Collection;

/**
 * Null/empty checks and the stored login and first-run flags.
 */
public class CheckUtils {

    /**
     * Only length is checked, so a string of spaces is not empty.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.size() == 0;
    }

    public static boolean isNull(Object o) {
        return o == null;
    }

    /** Returns "" for null, otherwise s. */
    public static String isEmptyString(String s) {
        return s == null ? "" : s;
    }

    /**
     * Each flag passes a Boolean default, so SPUtils.get takes its getBoolean branch and the cast
     * holds. The login, password and WeChat flags read false until stored, and the first-run flags
     * read true.
     */
    public static boolean isLogin() {
        return (Boolean) SPUtils.get(MyData.IS_LOGIN, false);
    }

    public static boolean isFirstGuideInstall() {
        return (Boolean) SPUtils.get(MyData.ISFIRST_GUIDE_INSTALL, true);
    }

    public static boolean isFirstInstall() {
        return (Boolean) SPUtils.get(MyData.ISFIRST_INSTALL, true);
    }

    public static boolean isHasPassword() {
        return (Boolean) SPUtils.get(MyData.HAS_PASS, false);
    }

    public static boolean isBingWx() {
        return (Boolean) SPUtils.get(MyData.BIND_WX, false);
    }
}
