/*
 * Fluent builder for a PopupWindow. Set the context, layout, optional view listener and focus
 * flag, then call apply(), which inflates the layout, builds the window and lets the listener wire
 * up the views. showAtAnchorView reads contentView and popupWindow, so it needs apply() first;
 * dismiss does nothing before apply().
 */
package com.example.goodlesson.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A PopupWindow built from a layout and shown relative to an anchor view.
 * Gravity: y 0 CENTER, 1 ABOVE, 2 BELOW, 3 ALIGN_TOP, 4 ALIGN_BOTTOM;
 *          x 0 CENTER, 1 LEFT, 2 RIGHT, 3 ALIGN_LEFT, 4 ALIGN_RIGHT.
 */
public class EasyPopup {

    public interface OnViewListener {
        /**
         * Called once per apply() with the freshly inflated view, so handlers can be attached to
         * it, and with the popup, so those handlers can dismiss it.
         */
        void initViews(View contentView, EasyPopup popup);
    }

    private Context context;
    private int layoutRes;
    private OnViewListener onViewListener;
    /**
     * Defaults to true: the popup takes focus and closes on an outside touch.
     */
    private boolean focusAndOutsideEnable = true;
    private View contentView;
    private PopupWindow popupWindow;

    public static EasyPopup create() {
        return new EasyPopup();
    }

    public EasyPopup setContext(Context context) {
        this.context = context;
        return this;
    }

    public EasyPopup setContentView(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public EasyPopup setOnViewListener(OnViewListener onViewListener) {
        this.onViewListener = onViewListener;
        return this;
    }

    /** false: the popup takes no focus and an outside touch does not close it. */
    public EasyPopup setFocusAndOutsideEnable(boolean enable) {
        this.focusAndOutsideEnable = enable;
        return this;
    }

    public EasyPopup apply() {
        // Inflated with no parent, so the root's layout_ attributes are not applied; the window
        // instead wraps the content.
        contentView = LayoutInflater.from(context).inflate(layoutRes, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(focusAndOutsideEnable);
        popupWindow.setOutsideTouchable(focusAndOutsideEnable);
        if (onViewListener != null) onViewListener.initViews(contentView, this);
        return this;
    }

    public void showAtAnchorView(View anchor, int yGravity, int xGravity) {
        // UNSPECIFIED specs measure the content at its natural size before it is shown, so the
        // offsets below can use its width and height.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = contentView.getMeasuredWidth();
        int height = contentView.getMeasuredHeight();
        // showAsDropDown places the popup at the anchor's bottom-left corner plus the offsets.
        int y;
        switch (yGravity) {
            // Offsets are measured from the anchor's bottom-left corner. ABOVE moves up by the
            // anchor height plus the popup height, so the popup's bottom meets the anchor's top.
            case 1: y = -anchor.getHeight() - height; break;
            case 2: y = 0; break;
            case 3: y = -anchor.getHeight(); break;
            case 4: y = -height; break;
            // Any code other than 1 to 4 centres the popup. For example, an anchor 40 high and a
            // popup 100 high give y = -70, so the popup extends 30px beyond both the anchor's top
            // and its bottom.
            default: y = -(anchor.getHeight() + height) / 2; break;
        }
        int x;
        switch (xGravity) {
            // LEFT puts the popup's right edge on the anchor's left edge, and RIGHT puts its left
            // edge on the anchor's right edge.
            case 1: x = -width; break;
            case 2: x = anchor.getWidth(); break;
            case 3: x = 0; break;
            case 4: x = anchor.getWidth() - width; break;
            // Integer division can leave the centre off by one pixel. For example, an anchor 81
            // wide and a popup 40 wide give x = 20.
            default: x = (anchor.getWidth() - width) / 2; break;
        }
        popupWindow.showAsDropDown(anchor, x, y);
    }

    public void dismiss() {
        if (popupWindow != null) popupWindow.dismiss();
    }
}
