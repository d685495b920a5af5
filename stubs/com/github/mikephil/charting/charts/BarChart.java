// Stand-in for MPAndroidChart 3.1's BarChart: one bar per entry, with its value above.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends BarLineChartBase<BarData> {

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void drawData(Canvas canvas) {
        float half = mData.getBarWidth() / 2;
        mPaint.setStyle(Paint.Style.FILL);
        for (IBarDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float top = mapY(e.getY() * mPhaseY);
                mPaint.setColor(set.getColor(i));
                // Bars rise from the axis minimum rather than from zero as in MPAndroidChart.
                canvas.drawRect(mapX(e.getX() - half), top, mapX(e.getX() + half), mapY(mYMin), mPaint);
                drawValue(canvas, set, i, mapX(e.getX()), top);
            }
        }
    }
}
