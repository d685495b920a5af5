// Stand-in for MPAndroidChart 3.1's ValueFormatter: turns a chart value into the text drawn for it.
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public abstract class ValueFormatter {

    private static final DecimalFormat DEFAULT = new DecimalFormat("0.#");

    public String getFormattedValue(float value) {
        // Drops a zero decimal; the library's default returns String.valueOf(value).
        return DEFAULT.format(value);
    }
}
