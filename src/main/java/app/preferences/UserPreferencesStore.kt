package app.preferences

import app.prefs.AppPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Keeps [UserPreferences] in the app's plain preferences and publishes the current value; meant to
 * be one instance (a Koin single), so every reader sees each update.
 */
class UserPreferencesStore(private val preferences: AppPreferences) {

    private val current = MutableStateFlow<UserPreferences?>(read())

    /** The stored preferences, then each update; keys never written read as false. */
    fun flow(): Flow<UserPreferences?> = current.asStateFlow()

    suspend fun update(value: UserPreferences) {
        preferences.putBoolean(KEY_SHOW_DEBUG_UI, value.showDebugUi)
        preferences.putBoolean(KEY_LAST_UPDATED, value.lastUpdated)
        current.value = value
    }

    private fun read(): UserPreferences = UserPreferences(
        showDebugUi = preferences.prefs.getBoolean(KEY_SHOW_DEBUG_UI, false),
        lastUpdated = preferences.prefs.getBoolean(KEY_LAST_UPDATED, false),
    )

    private companion object {
        const val KEY_SHOW_DEBUG_UI = "UserPreferences.SHOW_DEBUG_UI"
        const val KEY_LAST_UPDATED = "UserPreferences.LAST_UPDATED"
    }
}
