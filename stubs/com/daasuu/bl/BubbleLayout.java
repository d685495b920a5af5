// Stand-in for BubbleLayout: a FrameLayout drawn as a rounded speech bubble with its arrow at the
// bottom left, the children kept inside the bubble.
package com.daasuu.bl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BubbleLayout extends FrameLayout {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final float mArrowHeight;
    private final float mArrowWidth;
    private final float mArrowPosition;
    private final float mCornersRadius;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are ignored: arrow size, arrow position, corners and colour are fixed here,
        // unlike the library, which reads them from layout attributes.
        float density = getResources().getDisplayMetrics().density;
        mArrowHeight = 8 * density;
        mArrowWidth = 8 * density;
        mArrowPosition = 12 * density;
        mCornersRadius = 6 * density;
        mPaint.setColor(Color.WHITE);
        setWillNotDraw(false);
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom() + (int) mArrowHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float bottom = getHeight() - mArrowHeight;
        mPath.reset();
        mPath.addRoundRect(new RectF(0, 0, getWidth(), bottom), mCornersRadius, mCornersRadius, Path.Direction.CW);
        mPath.moveTo(mArrowPosition, bottom);
        mPath.lineTo(mArrowPosition + mArrowWidth / 2, getHeight());
        mPath.lineTo(mArrowPosition + mArrowWidth, bottom);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
        super.onDraw(canvas);
    }
}
