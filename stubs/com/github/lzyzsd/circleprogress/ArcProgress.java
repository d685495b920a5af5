// Stand-in for CircleProgress's ArcProgress (int progress): an open arc filled to the progress, with
// the progress and its suffix in the middle.
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ArcProgress extends View {

    private static final float ARC_ANGLE = 288f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mProgress;
    private int mMax = 100;
    private String mSuffixText = "%";
    private String mBottomText;
    private int mFinishedColor = Color.WHITE;
    private int mUnfinishedColor = Color.rgb(72, 106, 176);
    private int mTextColor = Color.WHITE;

    public ArcProgress(Context context) {
        this(context, null);
    }

    public ArcProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The arc_* attributes are read by name, so no styleable is needed.
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            switch (attrs.getAttributeName(i)) {
                case "arc_progress":
                    mProgress = attrs.getAttributeIntValue(i, 0);
                    break;
                case "arc_max":
                    mMax = attrs.getAttributeIntValue(i, 100);
                    break;
                case "arc_suffix_text":
                    mSuffixText = attrs.getAttributeValue(i);
                    break;
                case "arc_bottom_text":
                    mBottomText = attrs.getAttributeValue(i);
                    break;
                case "arc_finished_color":
                    mFinishedColor = attrs.getAttributeIntValue(i, mFinishedColor);
                    break;
                case "arc_unfinished_color":
                    mUnfinishedColor = attrs.getAttributeIntValue(i, mUnfinishedColor);
                    break;
                case "arc_text_color":
                    mTextColor = attrs.getAttributeIntValue(i, mTextColor);
                    break;
                // Other arc_* attributes, among them arc_stroke_width, arc_angle and the text
                // sizes, are ignored here: the stroke is always a fourteenth of the smaller side
                // and the angle 288 degrees, where the library reads them.
                default:
                    break;
            }
        }
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        // Clamps the progress to 0..max; the library's ArcProgress instead wraps a progress above
        // max by taking it modulo max.
        mProgress = Math.max(0, Math.min(progress, mMax));
        invalidate();
    }

    public String getSuffixText() {
        return mSuffixText;
    }

    public void setSuffixText(String suffixText) {
        mSuffixText = suffixText;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 14f;
        mRect.set((getWidth() - size) / 2 + stroke, (getHeight() - size) / 2 + stroke,
                (getWidth() + size) / 2 - stroke, (getHeight() + size) / 2 - stroke);
        float start = 270f - ARC_ANGLE / 2;
        float finished = mMax > 0 ? ARC_ANGLE * mProgress / mMax : 0f;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(mUnfinishedColor);
        canvas.drawArc(mRect, start + finished, ARC_ANGLE - finished, false, mPaint);
        if (finished > 0) {
            mPaint.setColor(mFinishedColor);
            canvas.drawArc(mRect, start, finished, false, mPaint);
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mTextColor);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(size / 4);
        String text = mProgress + (mSuffixText == null ? "" : mSuffixText);
        canvas.drawText(text, mRect.centerX(), mRect.centerY() + mPaint.getTextSize() / 3, mPaint);
        if (mBottomText != null) {
            mPaint.setTextSize(size / 10);
            canvas.drawText(mBottomText, mRect.centerX(), mRect.bottom - stroke, mPaint);
        }
    }
}
