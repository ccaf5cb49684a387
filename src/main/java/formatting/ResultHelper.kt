package formatting

import java.util.Locale

/**
 * Formatting of the timings written to the ad log.
 */
object ResultHelper {

    /**
     * A duration in milliseconds: under a second as whole milliseconds ("850ms"), from a second on
     * as seconds with two decimals ("7.00s" for 7000).
     */
    @JvmStatic
    fun formatDuration(ms: Long): String =
        if (ms < 1000L) "${ms}ms" else String.format(Locale.US, "%.2fs", ms / 1000.0)
}
