package vpn

import android.util.Log

/**
 * The VPN engine's logcat output: one call per level, each with a tag and the message (a null
 * message is written as "null").
 */
object VpnLogger {
    fun log(tag: String, message: String?) {
        Log.d(tag, message.toString())
    }

    fun logDebug(tag: String, message: String?) {
        Log.d(tag, message.toString())
    }

    fun logInfo(tag: String, message: String?) {
        Log.i(tag, message.toString())
    }

    fun logError(tag: String, message: String?) {
        Log.e(tag, message.toString())
    }
}
