package app.log

import android.util.Log

/** Writes one line to the debug log: [label] as the tag, [message] as the text. */
object AppLog {
    fun log(label: String, message: String) {
        Log.d(label, message)
    }
}
