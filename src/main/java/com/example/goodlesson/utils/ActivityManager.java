/*
 * Process-wide registry of open activities. getAppManager hands out a single lazily made instance,
 * and the stack is static besides, so every caller shares it. addActivity pushes an activity and
 * finishActivity removes it and closes it.
 */
package com.example.goodlesson.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * Stack of the open activities.
 */
public class ActivityManager {

    private static final Stack<Activity> activityStack = new Stack<>();

    private ActivityManager() {
    }

    /**
     * The holder class loads on the first getAppManager call, so class initialisation creates the
     * instance lazily and only once.
     */
    private static class SingletionInternalClassHolder {
        private static final ActivityManager instance = new ActivityManager();
    }

    public static ActivityManager getAppManager() {
        return SingletionInternalClassHolder.instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /** Removes the activity and finishes it unless it is already finishing. */
    public void finishActivity(Activity activity) {
        if (activity == null) return;
        // Stack.remove matches by equals, and removing an activity that was never added changes
        // nothing.
        activityStack.remove(activity);
        // This check avoids calling finish() a second time on an activity that is already closing.
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
