package app.update

/**
 * Update check result as the repository reports it, from comparing the available version with the
 * installed one.
 */
enum class AppUpdateResult {
    NONE,
    UPDATE,
    FORCE_UPDATE,
}
