/*
 * Breaks an epoch-millisecond instant into calendar fields in the GMT zone and stores them in a
 * serializable GMTDate that orders by its timestamp. Calendar's Sunday-first weekday is remapped
 * to the Monday-first WeekDay enum, while its zero-based month indexes Month directly.
 */
package app.util.date

import kotlinx.serialization.Serializable
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * GMT time-zone.
 */
public val GMT: TimeZone = TimeZone.getTimeZone("GMT")

public fun toGmtDate(timestampMillis: Long?): GMTDate {
    // GMT has no zone or daylight offset, so the stored timestamp equals timeInMillis.
    return Calendar.getInstance(GMT, Locale.ROOT).run {
        // With a null argument the calendar keeps the current time it was created with.
        if (timestampMillis != null) {
            timeInMillis = timestampMillis
        }
        // Calendar numbers Sunday 1 to Saturday 7, so adding 5 mod 7 makes the week Monday-first:
        // Monday gives (2+5)%7=0, MONDAY, and Sunday gives (1+5)%7=6, SUNDAY.
        GMTDate(
            seconds = get(Calendar.SECOND),
            minutes = get(Calendar.MINUTE),
            hours = get(Calendar.HOUR_OF_DAY),
            dayOfWeek = WeekDay.entries[(get(Calendar.DAY_OF_WEEK) + 5) % 7],
            dayOfMonth = get(Calendar.DAY_OF_MONTH),
            dayOfYear = get(Calendar.DAY_OF_YEAR),
            month = Month.entries[get(Calendar.MONTH)],
            year = get(Calendar.YEAR),
            timestamp = timeInMillis + get(Calendar.ZONE_OFFSET) + get(Calendar.DST_OFFSET)
        )
    }
}

@Serializable
data class GMTDate(
    /**
     * second (0-59)
     */
    val seconds: Int,
    /**
     * minute (0-59)
     */
    val minutes: Int,
    /**
     * hour (0-23)
     */
    val hours: Int,
    /**
     * weekday of the date.
     */
    val dayOfWeek: WeekDay,
    /**
     * day, or the number of the month (1-31)
     */
    val dayOfMonth: Int,
    /**
     * day-of-year (1-366)
     */
    val dayOfYear: Int,
    /**
     * month (january is 0)
     */
    val month: Month,
    /**
     * year (e.g. 2018)
     */
    val year: Int,
    /**
     * epoch millis
     */
    val timestamp: Long
) : Comparable<GMTDate> {
    /**
     * Ordering uses only the timestamp and ignores the broken-down fields.
     */
    override fun compareTo(other: GMTDate): Int {
        return timestamp.compareTo(other.timestamp)
    }

    companion object {
        /**
         * Epoch zero falls on a Thursday: DAY_OF_WEEK 5 gives (5+5)%7=3, THURSDAY.
         */
        val EPOCH: GMTDate = toGmtDate(0L)
    }
}

/**
 * Day of the week, Monday first.
 */
enum class WeekDay { MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY, SUNDAY }

/**
 * Month of the year, January first.
 */
enum class Month { JANUARY, FEBRUARY, MARCH, APRIL, MAY, JUNE, JULY, AUGUST, SEPTEMBER, OCTOBER, NOVEMBER, DECEMBER }
