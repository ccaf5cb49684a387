package app.util.date

import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * GMT time-zone.
 */
public val GMT: TimeZone = TimeZone.getTimeZone("GMT")

/**
 * A null timestamp leaves the calendar at the current time.
 */
public fun toGmtDate(timestampMillis: Long?): GMTDate {
    return Calendar.getInstance(GMT, Locale.ROOT).run {
        if (timestampMillis != null) {
            timeInMillis = timestampMillis
        }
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
