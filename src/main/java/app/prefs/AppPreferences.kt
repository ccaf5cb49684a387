package app.prefs

import android.content.SharedPreferences

/**
 * The app's plain preferences: reads go through [prefs], writes take the value first and the key
 * second.
 */
class AppPreferences(val prefs: SharedPreferences) {

    /** The stored string under [key], or null when none is stored. */
    fun getString(key: String): String? = prefs.getString(key, null)

    fun putInt(value: Int, key: String) {
        prefs.edit().putInt(key, value).apply()
    }

    fun putLong(value: Long, key: String) {
        prefs.edit().putLong(key, value).apply()
    }

    fun remove(key: String) {
        prefs.edit().remove(key).apply()
    }
}
