// Stand-in for MPAndroidChart 3.1's BarData.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarData extends ChartData<IBarDataSet> {

    /**
     * Fixed at the library's default width; there is no setBarWidth here to change it.
     */
    private final float mBarWidth = 0.85f;

    public BarData(IBarDataSet... dataSets) {
        super(dataSets);
    }

    /** Width of a bar, in x units. */
    public float getBarWidth() {
        return mBarWidth;
    }
}
