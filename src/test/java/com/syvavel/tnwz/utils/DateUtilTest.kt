/*
 * Checks DateUtil's formatting, parsing, same-day test and elapsed-time text. date() clears the
 * calendar first, so milliseconds are zero and parsed text compares equal to the original Date.
 * Its month is 1-based and converted to Calendar's 0-based field in the default time zone.
 */
package com.syvavel.tnwz.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class DateUtilTest {
    private fun date(y: Int, m: Int, d: Int, h: Int, min: Int, s: Int): Date =
        Calendar.getInstance().apply { clear(); set(y, m - 1, d, h, min, s) }.time

    @Test
    fun formatAndParseAgree() {
        val d = date(2020, 3, 14, 15, 9, 26)
        val text = DateUtil.formatDatetime(d)
        assertEquals("2020-03-14 15:09:26", text)
        // Given an empty pattern, the two-argument parse reads the full datetime exactly as the
        // one-argument form does.
        assertEquals(d, DateUtil.str2Date(text, ""))
        assertEquals(d, DateUtil.str2Date(text))
        assertEquals("03-14 15:09", DateUtil.date2Str(d, "MM-dd HH:mm"))
        assertEquals("2020-03-14 15:09", DateUtil.date2Str(d))
    }

    @Test
    fun bareDatesParseAndBadTextGivesADate() {
        assertEquals(date(2021, 1, 2, 0, 0, 0), DateUtil.str2Date("2021-01-02"))
        // Null or unparsable text yields a date on today's calendar day instead of null, so only
        // the day is compared.
        assertTrue(DateUtil.sameDay(Date(), DateUtil.str2Date(null)))
        assertTrue(DateUtil.sameDay(Date(), DateUtil.str2Date("soon", "")))
    }

    @Test
    fun sameDayComparesTheCalendarDay() {
        assertTrue(DateUtil.sameDay(date(2020, 3, 14, 0, 0, 0), date(2020, 3, 14, 23, 59, 59)))
        assertFalse(DateUtil.sameDay(date(2020, 3, 14, 23, 59, 59), date(2020, 3, 15, 0, 0, 0)))
        assertFalse(DateUtil.sameDay(date(2020, 3, 14, 12, 0, 0), date(2021, 3, 14, 12, 0, 0)))
    }

    @Test
    fun elapsedTimeShowsMinutesThenHours() {
        // Argument order doesn't matter: 65,000 ms is 1 min 5 s either way. The span 1,000 to
        // 3,602,000 is 3,601 s, past an hour, so an hours field is added.
        assertEquals("01:05", DateUtil.sper2Str(0, 65_000))
        assertEquals("01:05", DateUtil.sper2Str(65_000, 0))
        assertEquals("01:00:01", DateUtil.sper2Str(1_000, 3_602_000))
    }
}
