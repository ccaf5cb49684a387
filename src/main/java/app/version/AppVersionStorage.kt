/*
 * Keeps one AppVersion as three preference entries under fixed keys: saveVersion writes the name,
 * code and build type one by one, and readSavedVersion rebuilds the version from those same keys.
 */
package app.version

import app.prefs.AppPreferences

/**
 * The app version the feedback flow saw last, kept in the app preferences; null until one is
 * saved.
 */
class AppVersionStorage(private val preferences: AppPreferences) {

    /**
     * Only the version name decides whether a version was saved; a missing code or build type
     * falls back to 0 or an empty string.
     */
    fun readSavedVersion(): AppVersion? {
        val versionName = preferences.getString(KEY_VERSION_NAME) ?: return null
        return AppVersion(
            versionName,
            preferences.prefs.getInt(KEY_VERSION_CODE, 0),
            preferences.getString(KEY_BUILD_TYPE, ""),
        )
    }

    fun saveVersion(version: AppVersion) {
        preferences.putString(version.versionName, KEY_VERSION_NAME)
        preferences.putInt(version.versionCode, KEY_VERSION_CODE)
        preferences.putString(version.buildType, KEY_BUILD_TYPE)
    }

    private companion object {
        const val KEY_VERSION_NAME = "AppVersionStorage.KEY_VERSION_NAME"
        const val KEY_VERSION_CODE = "AppVersionStorage.KEY_VERSION_CODE"
        const val KEY_BUILD_TYPE = "AppVersionStorage.KEY_BUILD_TYPE"
    }
}
