package com.brivofen.feature.rate

import android.content.Context

/**
 * Counts the successful connections since the rate dialog was last shown, kept in the app's
 * preferences.
 */
class ConnectionCounter(context: Context) {

    private val preferences = context.getSharedPreferences("ConnectionCounter", Context.MODE_PRIVATE)

    fun increment() {
        preferences.edit().putInt(KEY_COUNT, preferences.getInt(KEY_COUNT, 0) + 1).apply()
    }

    fun reset() {
        preferences.edit().putInt(KEY_COUNT, 0).apply()
    }

    private companion object {
        const val KEY_COUNT = "ConnectionCounter.KEY_COUNT"
    }
}
