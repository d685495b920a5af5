package com.syvavel.tnwz.view.chart

import android.content.Context
import java.util.Date

/**
 * X labels of the right-rate bar chart: the same days as the line chart.
 */
class XBarAxisValueFormatter(context: Context, endDate: Date, days: Int) :
    XLineAxisValueFormatter(context, endDate, days)
