/*
 * Video player view that extends JzvdStd, clips itself to a rounded rectangle through its view
 * outline, and forwards the player's auto-complete callback to an optional listener.
 */
package com.example.goodlesson.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.example.goodlesson.Interface.OnCompletionListener;

import cn.jzvd.JzvdStd;

/**
 * JzvdStd clipped to rounded corners (5dp, like its poster) that reports the natural end of playback.
 */
public class JzvdStdRound extends JzvdStd {

    private OnCompletionListener onCompletionListener;

    public JzvdStdRound(Context context) {
        super(context);
        round();
    }

    public JzvdStdRound(Context context, AttributeSet attrs) {
        super(context, attrs);
        round();
    }

    private void round() {
        // The 5dp radius is converted to px once, at construction. The outline reads the current
        // width and height each time it is queried, so it follows resizes.
        final float radius = 5 * getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // Without clipToOutline the outline would only shape the shadow; with it, all drawing, the
        // video included, is clipped to the rounded rectangle.
        setClipToOutline(true);
    }

    public void setOnCompletionListener(OnCompletionListener onCompletionListener) {
        this.onCompletionListener = onCompletionListener;
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        // The listener is called after the superclass has handled the end state. It is optional,
        // so with none set the override only defers to super.
        if (onCompletionListener != null) onCompletionListener.onCompletion();
    }
}
