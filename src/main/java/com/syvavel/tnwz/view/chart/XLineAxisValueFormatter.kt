/*
 * Turns a chart x index into a month-day label by counting back whole days from endDate.
 */
package com.syvavel.tnwz.view.chart

import android.content.Context
import com.github.mikephil.charting.formatter.ValueFormatter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * X labels of the statistics charts: x = 0 .. days-1 are the last [days] days up to [endDate], so
 * x = days-1 is endDate itself. For example, with 7 days x = 4 is two days before endDate.
 */
open class XLineAxisValueFormatter(context: Context, private val endDate: Date, private val days: Int) :
    ValueFormatter() {

    private val format = SimpleDateFormat("MM-dd", Locale.getDefault())

    override fun getFormattedValue(value: Float): String {
        // value is rounded first, so with days 7 a value of 5.6 becomes 6, daysBefore 0, and the
        // label is endDate's own date; the 24L keeps the millisecond product in Long.
        val daysBefore = days - 1 - Math.round(value)
        return format.format(Date(endDate.time - daysBefore * 24L * 60 * 60 * 1000))
    }
}
