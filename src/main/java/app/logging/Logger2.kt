/*
 * Keeps two lookup tables from LogCategory entries to categories, one by enum name and one by
 * lowercased key, plus a time-of-day formatter with milliseconds, behind one log entry point.
 */
package app.logging

import java.text.SimpleDateFormat
import java.util.Locale

object Logger2 {
    // Имя категории (name) → LogCategory
    private val keyToCategory: Map<String, LogCategory> =
        LogCategory.entries.associateBy { it.name }

    // Ключ категории в нижнем регистре → LogCategory
    private val keyNormalizedToCategory: Map<String, LogCategory> =
        LogCategory.entries.associateBy { it.key.lowercase() }

    private val timeFormatter = SimpleDateFormat("HH:mm:ss.SSS", Locale.US)

    @Synchronized
    fun log(category: LogCategory, message: String) {
    }

}
