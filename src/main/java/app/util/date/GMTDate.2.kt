package app.util.date

import kotlinx.serialization.Serializable

/**
 * Ordering uses only timestamp, while equality compares every field.
 */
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
    override fun compareTo(other: GMTDate): Int {
        return timestamp.compareTo(other.timestamp)
    }

    companion object {
        /**
         * GMTDate for timestamp 0: 1970-01-01 00:00:00 GMT.
         */
        val EPOCH: GMTDate = toGmtDate(0L)
    }
}
