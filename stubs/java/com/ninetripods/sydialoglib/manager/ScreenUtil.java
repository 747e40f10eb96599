// Stand-in for the SYDialog library: screen size helpers.
package com.ninetripods.sydialoglib.manager;

import android.app.Activity;
import android.graphics.Point;

public class ScreenUtil {

    public static int getScreenWidth(Activity activity) {
        Point point = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(point);
        return point.x;
    }
}
