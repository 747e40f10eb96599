// Stand-in for the lihang ShadowLayout library: a FrameLayout drawing a rounded background with a soft shadow around it.
package com.lihang;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    // Width of the shadow; reserved as padding on every side that shows a shadow.
    private final int mShadowLimit;
    private final int mShadowColor = 0x2a333333;
    private final int mLayoutBackground = Color.WHITE;
    private int mCornerRadius;
    // leftTop, rightTop, leftBottom, rightBottom; once set they take the place of mCornerRadius.
    private int[] mSpecialCorners;
    private boolean mShadowHiddenBottom;

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mShadowLimit = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
                getResources().getDisplayMetrics());
        setWillNotDraw(false);
        // Shadow layers on shapes need software drawing before API 28.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        updatePadding();
    }

    public void setShadowHiddenBottom(boolean hidden) {
        mShadowHiddenBottom = hidden;
        updatePadding();
        invalidate();
    }

    /**
     * Radii in px of the four corners.
     */
    public void setSpecialCorner(int leftTop, int rightTop, int leftBottom, int rightBottom) {
        mSpecialCorners = new int[]{leftTop, rightTop, leftBottom, rightBottom};
        invalidate();
    }

    /**
     * Radius in px of all corners, unless setSpecialCorner was called.
     */
    public void setCornerRadius(int radius) {
        mCornerRadius = radius;
        invalidate();
    }

    private void updatePadding() {
        setPadding(mShadowLimit, mShadowLimit, mShadowLimit, mShadowHiddenBottom ? 0 : mShadowLimit);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mRect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        float lt = mCornerRadius, rt = mCornerRadius, lb = mCornerRadius, rb = mCornerRadius;
        if (mSpecialCorners != null) {
            lt = mSpecialCorners[0];
            rt = mSpecialCorners[1];
            lb = mSpecialCorners[2];
            rb = mSpecialCorners[3];
        }
        mPath.reset();
        mPath.addRoundRect(mRect, new float[]{lt, lt, rt, rt, rb, rb, lb, lb}, Path.Direction.CW);
        mPaint.setColor(mLayoutBackground);
        mPaint.setShadowLayer(mShadowLimit * 0.8f, 0, 0, mShadowColor);
        canvas.drawPath(mPath, mPaint);
        super.onDraw(canvas);
    }
}
