/*
 * Date helpers for relative card times: calendar-day checks against today, whole hours or minutes
 * elapsed until now, and formatting with a pattern in the default locale.
 */
package im.arena.commons

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Matches year and day of year against today moved back by days, in the default time zone, so
 * calendar days count rather than 24-hour spans, and Dec 31 versus Jan 1 still differ.
 */
private fun Date.isDaysAgo(days: Int): Boolean {
    val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -days) }
    val date = Calendar.getInstance().apply { time = this@isDaysAgo }
    return day.get(Calendar.YEAR) == date.get(Calendar.YEAR) && day.get(Calendar.DAY_OF_YEAR) == date.get(Calendar.DAY_OF_YEAR)
}

fun Date.isToday() = isDaysAgo(0)

fun Date.isYesterday() = isDaysAgo(1)

/**
 * Whole hours from this date until now.
 */
fun Date.hoursDiff() = TimeUnit.MILLISECONDS.toHours(System.currentTimeMillis() - time).toInt()

/**
 * Whole minutes from this date until now.
 */
fun Date.minutesDiff() = TimeUnit.MILLISECONDS.toMinutes(System.currentTimeMillis() - time).toInt()

fun Date.formatByPattern(pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(this)
