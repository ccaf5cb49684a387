package app.update

/**
 * Update availability as AppUpdateInteractor hands it to the screens.
 */
enum class AppUpdateType {
    NONE,
    UPDATE,
    FORCE_UPDATE,
}
