// Stand-in for MPAndroidChart 3.1's PieChart: slices from the top, clockwise, with a hole, entry
// labels, values and a one-line legend.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

public class PieChart extends Chart<PieData> {

    private float mEntryLabelTextSize = 13f;
    private int mEntryLabelColor = Color.WHITE;
    private boolean mUsePercentValues;
    private float mHoleRadius = 50f;
    private float mTransparentCircleRadius = 55f;
    private int mHoleColor = Color.WHITE;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setEntryLabelTextSize(float sizeDp) {
        mEntryLabelTextSize = sizeDp;
    }

    public void setEntryLabelColor(int color) {
        mEntryLabelColor = color;
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    /**
     * Empty: the size is ignored, as this stub never draws centre text.
     */
    public void setCenterTextSize(float sizeDp) {
    }

    /** Hole radius, in percent of the pie radius. */
    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadius = percent;
    }

    /**
     * Empty: the pie never rotates here, since there is no touch handling.
     */
    public void setRotationEnabled(boolean enabled) {
    }

    /**
     * Empty: centre text is never drawn here, whatever is passed.
     */
    public void setDrawCenterText(boolean enabled) {
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        IPieDataSet set = mData.getDataSetByIndex(0);
        if (set == null) {
            return;
        }
        Legend legend = getLegend();
        float legendHeight = legend.isEnabled() ? dp(legend.getTextSize()) * 2 : 0f;
        boolean legendTop = legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP;
        float top = legendTop ? legendHeight : 0f;
        float shift = dp(set.getSelectionShift());
        float cx = getWidth() / 2f;
        float cy = top + (getHeight() - legendHeight) / 2f;
        float radius = Math.min(getWidth(), getHeight() - legendHeight) / 2f - shift;
        if (radius <= 0) {
            return;
        }
        float total = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            total += set.getEntryForIndex(i).getValue();
        }
        float angle = 270f;
        float labelRadius = radius * (1 + mHoleRadius / 100f) / 2;
        float gap = dp(set.getSliceSpace());
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount() && total > 0; i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = e.getValue() / total * 360f * mPhaseY;
            double mid = Math.toRadians(angle + sweep / 2);
            mPaint.setColor(set.getColor(i));
            canvas.drawArc(new RectF(cx - radius, cy - radius, cx + radius, cy + radius), angle,
                    Math.max(0f, sweep - (gap > 0 ? gap / radius * 57.3f : 0f)), true, mPaint);
            float lx = cx + (float) Math.cos(mid) * labelRadius;
            float ly = cy + (float) Math.sin(mid) * labelRadius;
            if (e.getLabel() != null && !e.getLabel().isEmpty()) {
                setTextStyle(mEntryLabelTextSize, mEntryLabelColor, null);
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(e.getLabel(), lx, ly, mTextPaint);
                ly += mTextPaint.getTextSize();
            }
            if (set.isDrawValuesEnabled()) {
                setTextStyle(set.getValueTextSize(), set.getValueTextColor(i), set.getValueTypeface());
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                float v = mUsePercentValues ? e.getValue() / total * 100f : e.getValue();
                canvas.drawText(format(set.getValueFormatter(), v), lx, ly, mTextPaint);
            }
            angle += sweep;
        }
        mPaint.setColor(mHoleColor);
        mPaint.setAlpha(100);
        canvas.drawCircle(cx, cy, radius * mTransparentCircleRadius / 100f, mPaint);
        mPaint.setAlpha(255);
        canvas.drawCircle(cx, cy, radius * mHoleRadius / 100f, mPaint);
        if (legend.isEnabled()) {
            drawLegend(canvas, set, legend, legendTop ? legendHeight * 0.6f : getHeight() - legendHeight * 0.4f);
        }
    }

    /** One row of colour squares with the entry labels, aligned as the legend says. */
    private void drawLegend(Canvas canvas, IPieDataSet set, Legend legend, float baseline) {
        setTextStyle(legend.getTextSize(), legend.getTextColor(), null);
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        float box = mTextPaint.getTextSize() * 0.8f;
        float width = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            width += box + dp(4) + mTextPaint.measureText(label(set, i)) + dp(8);
        }
        float x;
        switch (legend.getHorizontalAlignment()) {
            case CENTER:
                x = (getWidth() - width) / 2;
                break;
            case RIGHT:
                x = getWidth() - width;
                break;
            default:
                x = 0f;
        }
        for (int i = 0; i < set.getEntryCount(); i++) {
            mPaint.setColor(set.getColor(i));
            canvas.drawRect(x, baseline - box, x + box, baseline, mPaint);
            x += box + dp(4);
            canvas.drawText(label(set, i), x, baseline, mTextPaint);
            x += mTextPaint.measureText(label(set, i)) + dp(8);
        }
    }

    private static String label(IPieDataSet set, int index) {
        String label = set.getEntryForIndex(index).getLabel();
        return label == null ? "" : label;
    }
}
