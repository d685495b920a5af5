/*
 * toInt truncates the value, so 39.9 is labelled "39%".
 */
package com.syvavel.tnwz.view.chart

import com.github.mikephil.charting.formatter.ValueFormatter

/**
 * Y labels of the right-rate bar chart, as whole percents ("40%").
 */
class YBarAxisValueFormatter : ValueFormatter() {

    override fun getFormattedValue(value: Float): String = "${value.toInt()}%"
}
