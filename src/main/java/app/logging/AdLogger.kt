package app.logging

import android.util.Log

/**
 * Log of the ad flow (init, banner, interstitial, open-app, statistics). Every line goes to logcat
 * under the tag of its [LogCategory] and names the [LogSource] it came from, when there is one.
 */
object AdLogger {

    private const val TAG_PREFIX = "Ads/"

    /** Lines kept a category for the debug panel's ad log; older ones are dropped. */
    private const val MAX_LINES = 500

    /** The kept lines of each category, newest last, by category in the order each first logged. */
    private val kept = LinkedHashMap<LogCategory, ArrayDeque<String>>()

    /** A copy of the kept lines: what the debug panel's ADLOG tab lists. */
    @JvmStatic
    fun lines(): Map<LogCategory, List<String>> = synchronized(kept) { kept.mapValues { it.value.toList() } }

    /**
     * A plain line: Major lines are written at info priority, Minor lines at debug priority.
     */
    @JvmStatic
    @JvmOverloads
    fun log(
        category: LogCategory,
        source: LogSource? = null,
        message: String,
        logLevel: LogLevel = LogLevel.Minor,
    ) {
        write(if (logLevel == LogLevel.Major) Log.INFO else Log.DEBUG, category, source, message)
    }

    /**
     * A detail line at debug priority.
     */
    @JvmStatic
    fun debug(category: LogCategory, source: LogSource?, message: String) {
        write(Log.DEBUG, category, source, message)
    }

    /**
     * Something unexpected that the ad flow skipped over, at warn priority.
     */
    @JvmStatic
    fun warn(category: LogCategory, source: LogSource?, message: String) {
        write(Log.WARN, category, source, message)
    }

    /**
     * One event of an ad unit: what happened ([action]) to which unit ([adName]), its status mark,
     * the mediation adapter that served it when known, and free text such as timings. For
     * example: "Shown [R-M-1234] 🎬 via com.x.Adapter • start=850ms".
     */
    @JvmStatic
    fun logEvent(
        category: LogCategory,
        action: String,
        adName: String,
        status: String,
        adapterClassName: String? = null,
        source: LogSource? = null,
        message: String = "",
    ) {
        val line = StringBuilder()
        line.append(action).append(" [").append(adName).append("] ").append(status)
        if (adapterClassName != null) {
            line.append(" via ").append(adapterClassName)
        }
        if (message.isNotEmpty()) {
            line.append(" \u2022 ").append(message)
        }
        write(Log.INFO, category, source, line.toString())
    }

    private fun write(priority: Int, category: LogCategory, source: LogSource?, message: String) {
        val line = if (source != null) "[${source.name}] $message" else message
        Log.println(priority, TAG_PREFIX + category.key, line)
        synchronized(kept) {
            val lines = kept.getOrPut(category) { ArrayDeque() }
            lines.addLast(line)
            if (lines.size > MAX_LINES) lines.removeFirst()
        }
    }
}
