/*
 * Formats and parses dates with SimpleDateFormat in Locale.US and the device's time zone, and
 * formats time spans as clock text. Parsing never throws: bad or empty text yields the current
 * time.
 */
package com.syvavel.tnwz.utils

import android.text.TextUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateUtil {
    /** What formatDatetime writes and str2Date reads by default. */
    const val DATETIME = "yyyy-MM-dd HH:mm:ss"
    private const val DATE = "yyyy-MM-dd"

    /**
     * The time between from and to (ms) as mm:ss, or HH:mm:ss from an hour on.
     */
    fun sper2Str(from: Long, to: Long): String {
        // abs makes the order of from and to irrelevant, and the rest below a second is dropped.
        // 3725000 ms gives 01:02:05, and 65000 ms gives 01:05.
        val seconds = Math.abs(to - from) / 1000
        val h = seconds / 3600
        val m = seconds % 3600 / 60
        val s = seconds % 60
        return if (h > 0) String.format(Locale.US, "%02d:%02d:%02d", h, m, s)
        else String.format(Locale.US, "%02d:%02d", m, s)
    }

    fun date2Str(d: Date, pattern: String = "yyyy-MM-dd HH:mm"): String {
        // A new formatter is made on each call, because SimpleDateFormat is not thread-safe.
        return SimpleDateFormat(pattern, Locale.US).format(d)
    }

    fun formatDatetime(d: Date): String {
        return date2Str(d, DATETIME)
    }

    fun str2Date(s: String?): Date {
        return str2Date(s, DATETIME)
    }

    /**
     * Parses s with pattern ("" means DATETIME), then as a bare date. Text that is neither gives now.
     */
    fun str2Date(s: String?, pattern: String): Date {
        if (!TextUtils.isEmpty(s)) {
            // Tries the given pattern first, then the date-only one; the first that parses wins.
            for (p in listOf(if (TextUtils.isEmpty(pattern)) DATETIME else pattern, DATE)) {
                try {
                    return SimpleDateFormat(p, Locale.US).parse(s!!)!!
                } catch (e: ParseException) {
                }
            }
        }
        // Null or empty text, and text that neither pattern reads, both end here.
        return Date()
    }

    fun sameDay(a: Date, b: Date): Boolean {
        // Compares year and day of year in the default time zone, ignoring the time of day.
        val ca = Calendar.getInstance().apply { time = a }
        val cb = Calendar.getInstance().apply { time = b }
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR) &&
                ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR)
    }
}
