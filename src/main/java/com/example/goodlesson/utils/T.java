package com.example.goodlesson.utils;

import android.widget.Toast;

/**
 * Short toasts on the application context. Empty text is ignored.
 */
public class T {

    public static void show(String msg) {
        if (msg == null || msg.length() == 0) return;
        Toast.makeText(UtilsApp.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        show(UtilsApp.getContext().getString(resId));
    }
}
