package app.update

import app.version.AppVersion
import app.version.AppVersionDataSource
import app.version.AppVersionRepository
import app.version.AppVersionStorage
import app.version.BuildInfo
import com.brivofen.BuildConfig

/**
 * Entry point of the app update feature; callers reach the update check through [feature].
 */
class AppUpdateFeature(val feature: AppUpdateInteractor) {

    /** The installed app version and the one saved last, kept in the update check's preferences. */
    val versionRepository: AppVersionRepository = AppVersionRepository(
        AppVersionDataSource(
            AppVersionStorage(feature.repository.preferences),
            BuildInfo(AppVersion(BuildConfig.VERSION_NAME, BuildConfig.VERSION_CODE, BuildConfig.BUILD_TYPE)),
        )
    )

    /** Saves the installed version as the last seen one. */
    fun saveCurrentVersion() {
        versionRepository.saveCurrentVersion()
    }
}
