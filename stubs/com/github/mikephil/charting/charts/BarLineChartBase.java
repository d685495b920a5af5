// Stand-in for MPAndroidChart 3.1's BarLineChartBase: x and y axes with grid and labels, and the
// mapping of values into the plot area.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {

    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final float[] mVisibleYRangeMax = {Float.NaN, Float.NaN};
    protected final RectF mContent = new RectF();
    protected float mXMin;
    protected float mXMax;
    protected float mYMin;
    protected float mYMax;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /** Keeps the shown y span of the given axis between min and max; the top is min of axis + max. */
    public void setVisibleYRange(float minYRange, float maxYRange, YAxis.AxisDependency axis) {
        // minYRange is ignored, and only the left slot is ever read, so a range set for the right
        // axis has no effect; in MPAndroidChart this call bounds how far the chart may zoom
        // instead.
        mVisibleYRangeMax[axis.ordinal()] = maxYRange;
        invalidate();
    }

    /**
     * Empty: this stub has no gestures, so the chart never scales, whatever is passed.
     */
    public void setScaleEnabled(boolean enabled) {
    }

    @Override
    protected void drawChart(Canvas canvas) {
        computeRanges();
        XAxis x = getXAxis();
        // Label room is a fixed 32 dp here, where MPAndroidChart measures the widest label.
        float left = mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled() ? dp(32) : dp(8);
        float right = mAxisRight.isEnabled() && mAxisRight.isDrawLabelsEnabled() ? dp(32) : dp(8);
        boolean xLabels = x.isEnabled() && x.isDrawLabelsEnabled();
        boolean xBottom = x.getPosition() == XAxis.XAxisPosition.BOTTOM;
        mContent.set(left, xLabels && !xBottom ? dp(24) : dp(12), getWidth() - right,
                getHeight() - (xLabels && xBottom ? dp(24) : dp(12)));
        if (mContent.width() <= 0 || mContent.height() <= 0) {
            return;
        }
        drawYAxis(canvas, mAxisLeft, mContent.left - dp(4), Paint.Align.RIGHT);
        drawYAxis(canvas, mAxisRight, mContent.right + dp(4), Paint.Align.LEFT);
        if (x.isEnabled()) {
            drawXAxis(canvas, x, xBottom);
        }
        drawData(canvas);
    }

    private void computeRanges() {
        mXMin = Float.MAX_VALUE;
        mXMax = -Float.MAX_VALUE;
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                mXMin = Math.min(mXMin, set.getEntryForIndex(i).getX());
                mXMax = Math.max(mXMax, set.getEntryForIndex(i).getX());
            }
        }
        if (mXMin > mXMax) {
            mXMin = 0f;
            mXMax = 0f;
        }
        // Only the left axis minimum counts; without one the bottom is 0 even for negative data,
        // where MPAndroidChart starts from the data minimum.
        Float min = mAxisLeft.getAxisMinimum();
        mYMin = min != null ? min : 0f;
        float range = mVisibleYRangeMax[0];
        mYMax = Float.isNaN(range) ? Math.max(mData.getYMax() * 1.1f, mYMin + 1f) : mYMin + range;
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float labelX, Paint.Align align) {
        if (!axis.isEnabled()) {
            return;
        }
        mPaint.setStyle(Paint.Style.STROKE);
        float xLine = axis == mAxisLeft ? mContent.left : mContent.right;
        if (axis.isDrawAxisLineEnabled()) {
            mPaint.setColor(axis.getAxisLineColor());
            mPaint.setStrokeWidth(dp(axis.getAxisLineWidth()));
            canvas.drawLine(xLine, mContent.top, xLine, mContent.bottom, mPaint);
        }
        setTextStyle(axis.getTextSize(), axis.getTextColor(), null);
        mTextPaint.setTextAlign(align);
        float step = labelStep(axis);
        for (float v = (float) (Math.ceil(mYMin / step) * step); v <= mYMax + step * 1e-3f; v += step) {
            float y = mapY(v);
            if (axis.isDrawGridLinesEnabled()) {
                mPaint.setColor(axis.getGridColor());
                mPaint.setStrokeWidth(dp(0.5f));
                mPaint.setPathEffect(axis.getGridDashPathEffect());
                canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
                mPaint.setPathEffect(null);
            }
            if (axis.isDrawLabelsEnabled()) {
                canvas.drawText(format(axis.getValueFormatter(), v), labelX, y + mTextPaint.getTextSize() / 3, mTextPaint);
            }
        }
    }

    /** The distance between labels: even steps when forced, else rounded to 1, 2 or 5 times a power of ten. */
    private float labelStep(YAxis axis) {
        float raw = (mYMax - mYMin) / (axis.getLabelCount() - 1);
        if (axis.isForceLabelsEnabled() || raw <= 0) {
            return raw > 0 ? raw : 1f;
        }
        double mag = Math.pow(10, Math.floor(Math.log10(raw)));
        double norm = raw / mag;
        return (float) ((norm <= 1 ? 1 : norm <= 2 ? 2 : norm <= 5 ? 5 : 10) * mag);
    }

    private void drawXAxis(Canvas canvas, XAxis axis, boolean bottom) {
        float yLine = bottom ? mContent.bottom : mContent.top;
        mPaint.setStyle(Paint.Style.STROKE);
        if (axis.isDrawAxisLineEnabled()) {
            mPaint.setColor(axis.getAxisLineColor());
            mPaint.setStrokeWidth(dp(axis.getAxisLineWidth()));
            canvas.drawLine(mContent.left, yLine, mContent.right, yLine, mPaint);
        }
        setTextStyle(axis.getTextSize(), axis.getTextColor(), null);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        int count = axis.getLabelCount();
        for (int i = 0; i < count; i++) {
            float v = mXMin + (mXMax - mXMin) * i / (count - 1);
            float x = mapX(v);
            if (axis.isDrawGridLinesEnabled()) {
                mPaint.setColor(axis.getGridColor());
                mPaint.setStrokeWidth(dp(0.5f));
                // X grid lines stay solid here; a dashed grid set on the x axis is ignored.
                canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
            }
            if (axis.isDrawLabelsEnabled()) {
                float y = bottom ? mContent.bottom + dp(4) + mTextPaint.getTextSize() : mContent.top - dp(6);
                canvas.drawText(format(axis.getValueFormatter(), v), x, y, mTextPaint);
            }
        }
    }

    /** The pixel x of a value; half a unit is kept free at each end. */
    protected float mapX(float x) {
        // Every chart gets this margin, so line charts also start half a unit in, which
        // MPAndroidChart's LineChart does not do.
        return mContent.left + (x - mXMin + 0.5f) / (mXMax - mXMin + 1f) * mContent.width();
    }

    protected float mapY(float y) {
        return mContent.bottom - (y - mYMin) / (mYMax - mYMin) * mContent.height();
    }

    protected void drawValue(Canvas canvas, IDataSet<? extends Entry> set, int index, float x, float y) {
        if (!set.isDrawValuesEnabled()) {
            return;
        }
        setTextStyle(set.getValueTextSize(), set.getValueTextColor(index), set.getValueTypeface());
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        float value = set.getEntryForIndex(index).getY();
        canvas.drawText(format(set.getValueFormatter(), value), x, y - dp(4), mTextPaint);
    }

    protected abstract void drawData(Canvas canvas);
}
