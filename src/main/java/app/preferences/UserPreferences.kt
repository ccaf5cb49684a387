package app.preferences

/**
 * The user's own switches kept across launches: whether the debug UI is shown, and the
 * last-updated flag the menu resets together with it when the session is cleared.
 */
data class UserPreferences(
    val showDebugUi: Boolean,
    val lastUpdated: Boolean,
)
