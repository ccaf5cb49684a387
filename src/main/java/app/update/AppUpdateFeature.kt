package app.update

/**
 * Entry point of the app update feature; callers reach the update check through [feature].
 */
class AppUpdateFeature(val feature: AppUpdateInteractor)
