/*
 * Converts dp to pixels using the screen density, and reports the screen width in pixels.
 */
package com.example.goodlesson.utils;

import android.content.Context;

public class DisplayUtil {

    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds a positive value to the nearest pixel. For
        // example, 5dp at density 2.75 gives 13.75 + 0.5 = 14.25, which becomes 14.
        return (int) (dpValue * density + 0.5f);
    }

    /** Screen width in px. */
    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
