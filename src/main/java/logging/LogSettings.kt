package logging

import android.util.Log

/**
 * Logging settings of the crash reporter: [level] is the lowest android.util.Log priority it writes.
 */
object LogSettings {
    var level: Int = Log.INFO
}
