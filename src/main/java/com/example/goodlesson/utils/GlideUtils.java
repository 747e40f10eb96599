/*
 * Glide wrappers: one loads a URL center-cropped with rounded corners, the other loads a drawable
 * resource unchanged.
 */
package com.example.goodlesson.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class GlideUtils {

    /** Loads url center-cropped with rounded corners; radius is in dp. */
    public static void loadRoundImage(Context context, String url, ImageView imageView, int radius) {
        // The crop comes first, so the corners are rounded on the cropped image. The dp radius is
        // converted to px and kept at least 1, because Glide's RoundedCorners needs a positive
        // radius; a radius of 0 therefore gives 1px corners.
        Glide.with(context)
                .load(url)
                .transform(new CenterCrop(), new RoundedCorners(Math.max(1, DisplayUtil.dip2px(context, radius))))
                .into(imageView);
    }

    public static void loadDrawableIameg(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).into(imageView);
    }
}
