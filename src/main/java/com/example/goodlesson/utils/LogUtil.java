package com.example.goodlesson.utils;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "goodlesson";

    /** Set false to silence the log in a release build. */
    public static boolean isDebug = true;

    public static void e(String msg) {
        if (isDebug) Log.e(TAG, msg == null ? "null" : msg);
    }
}
