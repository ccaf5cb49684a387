package app.prefs

import android.content.SharedPreferences

/**
 * The app's plain preferences: reads go through [prefs] (or [getString]), writes take the value
 * first and the key second, except [putBoolean].
 */
class AppPreferences(val prefs: SharedPreferences) {

    /** The stored string under [key], or null when none is stored. */
    fun getString(key: String): String? = prefs.getString(key, null)

    /** The stored string under [key], or [defaultValue] when none is stored. */
    fun getString(key: String, defaultValue: String): String = prefs.getString(key, defaultValue) ?: defaultValue

    fun putString(value: String, key: String) {
        prefs.edit().putString(key, value).apply()
    }

    /** Unlike the other writers, this one takes the key first. */
    fun putBoolean(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }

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
