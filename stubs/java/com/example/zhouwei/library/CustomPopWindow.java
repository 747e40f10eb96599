// Stand-in for the CustomPopWindow library: builder around a wrap-content PopupWindow.
package com.example.zhouwei.library;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class CustomPopWindow implements PopupWindow.OnDismissListener {

    private View mContentView;
    private PopupWindow mPopupWindow;
    private PopupWindow.OnDismissListener mOnDismissListener;
    private boolean enableOutsideTouchDismiss = true;
    private int mWidth;
    private int mHeight;

    private CustomPopWindow() {
    }

    /**
     * With outside-touch dismissal off the window takes focus, swallows taps outside it and
     * closes only on BACK or dissmiss().
     */
    private CustomPopWindow build() {
        mPopupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (enableOutsideTouchDismiss) {
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else {
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(false);
            mPopupWindow.setBackgroundDrawable(null);
            mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    if (event.getAction() == MotionEvent.ACTION_DOWN
                            && (x < 0 || x >= mWidth || y < 0 || y >= mHeight)) {
                        return true;
                    }
                    return event.getAction() == MotionEvent.ACTION_OUTSIDE;
                }
            });
        }
        mContentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        mWidth = mContentView.getMeasuredWidth();
        mHeight = mContentView.getMeasuredHeight();
        mPopupWindow.setOnDismissListener(this);
        mPopupWindow.update();
        return this;
    }

    public CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff, int gravity) {
        if (mPopupWindow != null) {
            mPopupWindow.showAsDropDown(anchor, xOff, yOff, gravity);
        }
        return this;
    }

    /**
     * Closes the window; the dismiss listener is told once.
     */
    public void dissmiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    public void onDismiss() {
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss();
        }
    }

    public static class PopupWindowBuilder {
        private final CustomPopWindow mCustomPopWindow;

        /**
         * The context is dropped in this stub, so content can only come from a ready View passed
         * to setView. The library's builder keeps the context and can also inflate a layout
         * resource.
         */
        public PopupWindowBuilder(Context context) {
            mCustomPopWindow = new CustomPopWindow();
        }

        public PopupWindowBuilder setView(View view) {
            mCustomPopWindow.mContentView = view;
            return this;
        }

        public PopupWindowBuilder enableOutsideTouchableDissmiss(boolean dismiss) {
            mCustomPopWindow.enableOutsideTouchDismiss = dismiss;
            return this;
        }

        public PopupWindowBuilder setOnDissmissListener(PopupWindow.OnDismissListener listener) {
            mCustomPopWindow.mOnDismissListener = listener;
            return this;
        }

        public CustomPopWindow create() {
            return mCustomPopWindow.build();
        }
    }
}
