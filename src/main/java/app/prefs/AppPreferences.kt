package app.prefs

import android.content.SharedPreferences

/**
 * The app's plain preferences: reads go through [prefs], writes take the value first and the key
 * second.
 */
class AppPreferences(val prefs: SharedPreferences) {

    fun putLong(value: Long, key: String) {
        prefs.edit().putLong(key, value).apply()
    }

    fun remove(key: String) {
        prefs.edit().remove(key).apply()
    }
}
