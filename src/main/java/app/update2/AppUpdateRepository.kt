/*
 * Decides whether a newer app version is available and returns the update type with the store link
 * to open. checkForUpdate tries sources in order: a JSON value from Remote Config, then a direct
 * fetch through ConnectionManager, then a time-throttled choice between the cached
 * LastKnownAppVersionEntity and a fresh fetch. selectUpdateInfo picks the per-flavor entry from a
 * parsed response, and resolveStoreUrl supplies a default store link for store flavors. Successful
 * fetches rewrite the cache record but keep its versionForFeedback. Only the final network path
 * stores the request time that the throttle reads.
 */
package app.update2

import app.connection.ConnectionManager
import app.data.storage.LastKnownAppVersionEntity
import app.data.storage.StoreAccessor
import app.executor.JsonCodec
import app.helpers.CommonUtils
import app.network.BaseResponse
import app.prefs.AppPreferences
import app.provider.AppUtils
import app.remoteconfig.RemoteConfig
import app.settings.SettingsStore
import app.update.AppUpdateResult
import app.update.model.UpdateInfo
import app.update.model.UpdateResponseData
import com.brivofen.globalconfig.build.FlavorBuildType

class AppUpdateRepository(
    val updateCache: StoreAccessor,
    val appConfig: SettingsStore,
    val updateApi: ConnectionManager,
    val preferences: AppPreferences,
    val dataSource: RemoteConfig
) {

    /**
     * Null or blank URLs are replaced by a fixed store link only for Play Market, Huawei and
     * Amazon builds. Any other flavor gets its input back unchanged, blank included.
     */
    fun resolveStoreUrl(url: String?): String? = when (appConfig.appConfig.flavorBuildType) {
        FlavorBuildType.PLAY_MARKET -> url?.takeIf { it.isNotBlank() }
            ?: "https://play.google.com/store/apps/details?id=com.example.app&hl=ru"
        FlavorBuildType.HUAWEI -> url?.takeIf { it.isNotBlank() }
            ?: "https://appgallery.huawei.com/app/C000000000"
        FlavorBuildType.AMAZON -> url?.takeIf { it.isNotBlank() }
            ?: "amzn://apps/android?asin=B000000000"
        else -> url
    }

    /**
     * FREE_APK and NODE builds fall back to the generic entry when their own entry is missing. The
     * store flavors have no fallback and yield null.
     */
    fun selectUpdateInfo(response: UpdateResponseData?): UpdateInfo? {
        val updateInfo = response?.platforms
        return when (appConfig.appConfig.flavorBuildType) {
            FlavorBuildType.FREE_APK -> updateInfo?.freeApk ?: updateInfo?.fallback
            FlavorBuildType.PLAY_MARKET -> updateInfo?.playMarket
            FlavorBuildType.AMAZON -> updateInfo?.amazon
            FlavorBuildType.HUAWEI -> updateInfo?.huawei
            FlavorBuildType.NODE -> updateInfo?.freeApk ?: updateInfo?.fallback
        }
    }

    suspend fun checkForUpdate(
        force: Boolean,
        fetchRemote: Boolean,
        preferRemoteConfig: Boolean?
    ): Pair<AppUpdateResult, String?> {
        val currentVersion = appConfig.appConfig.appVersion

        // A null preferRemoteConfig skips Remote Config entirely. True makes Remote Config the
        // only source, and false makes it a first try that can fall through to the network.
        if (preferRemoteConfig != null) {
            // Read update_info_ru from Remote Config
            val jsonString = dataSource.getActiveConfig()?.getString("update_info_ru")
                ?.takeIf { it.isNotEmpty() }
                ?.takeIf { it.isNotBlank() }

            if (jsonString != null) {
                try {
                    val parsed = JsonCodec().json.decodeFromString(
                        BaseResponse.serializer(UpdateResponseData.serializer()),
                        jsonString
                    )
                    val selectedUpdateInfo = selectUpdateInfo(parsed.data)
                    val version = selectedUpdateInfo?.version
                    val url = resolveStoreUrl(selectedUpdateInfo?.url)
                    // Both the version and the resolved URL must be present. Otherwise the Remote
                    // Config value is treated as unusable, the same as a parse failure.
                    if (!version.isNullOrBlank() && !url.isNullOrBlank()) {
                        CommonUtils.recordCrashlyticsLog(
                            "AppUpdateRepository: update info from Remote Config (update_info_ru) -> version = $version, url = $url"
                        )
                        val updateType = AppUtils.checkUpdateType(version, currentVersion)
                        return Pair(updateType, url)
                    }
                } catch (e: Exception) {
                    CommonUtils.recordCrashlyticsLog(
                        "AppUpdateRepository: failed to parse update_info_ru JSON -> ${e.message}"
                    )
                }
            }

            if (preferRemoteConfig) {
                // When Remote Config is preferred, a missing or invalid value reports no update
                return Pair(AppUpdateResult.NONE, null)
            }
        }

        var validatedForce = force

        // Errors here are logged and swallowed, and a null result also falls through to the
        // throttled path below.
        if (fetchRemote) {
            try {
                val updateInfo = updateApi.fetchUpdateInfo()
                val url = resolveStoreUrl(updateInfo?.url)
                if (updateInfo != null) {
                    CommonUtils.recordCrashlyticsLog(
                        "AppUpdateRepository: update info from S3 (VPN connected) -> version = ${updateInfo.version}, url = $url"
                    )
                    // Reloading the record carries its versionForFeedback into the replacement, so
                    // only the version and URL change.
                    updateCache.save(
                        LastKnownAppVersionEntity(
                            1,
                            updateCache.load()?.versionForFeedback,
                            updateInfo.version,
                            url
                        )
                    )
                    val updateType = AppUtils.checkUpdateType(updateInfo.version, currentVersion)
                    return Pair(updateType, url)
                }
            } catch (e: Exception) {
                CommonUtils.recordCrashlyticsLog(
                    "AppUpdateRepository: failed to fetch update info from S3 (VPN connected) -> ${e.message}"
                )
            }
        }

        val previousVersionFetch =
            preferences.prefs.getLong(
                "AppUpdateRepositoryImpl.PREFERENCES_KEY_PREVIOUS_REQUEST_TIME",
                0L
            )
        val systemTime = System.currentTimeMillis()
        // Force is honoured only inside the cache window. For example, with a window of 60,000 ms
        // and a last request 10,000 ms ago, 10,000 < 60,000 keeps force true and the cache is
        // used. On first run the stored time is 0, so the difference is the whole current epoch
        // time and a fetch follows.
        if (validatedForce) {
            validatedForce = systemTime - previousVersionFetch < appConfig.locationCacheMillis
        }

        if (validatedForce) {
            // The cached URL already went through resolveStoreUrl when it was saved, so it is used
            // as is.
            val info = updateCache.load()
            val available = info?.availableNewVersion
            val current = info?.availableNewUrl
            CommonUtils.recordCrashlyticsLog("App Version AVAILABLE (local) = $available")
            CommonUtils.recordCrashlyticsLog("App Version CURRENT (local) = $currentVersion")
            CommonUtils.recordCrashlyticsLog("App Version URL (local) = $current")
            val updateType = AppUtils.checkUpdateType(available, currentVersion)
            return Pair(updateType, current)
        } else {
            // Unlike the earlier fetch, this call has no try block, so its exceptions reach the
            // caller.
            val updateInfo = updateApi.fetchUpdateInfo()
            val url = resolveStoreUrl(updateInfo?.url)
            CommonUtils.recordCrashlyticsLog("App Version URL (remote) = $url")
            CommonUtils.recordCrashlyticsLog("App Version buildType (remote) = ${appConfig.appConfig.flavorBuildType}")
            CommonUtils.recordCrashlyticsLog("App Version AVAILABLE (remote) = ${updateInfo?.version}")
            CommonUtils.recordCrashlyticsLog("App Version CURRENT (remote) = $currentVersion")

            updateCache.save(
                LastKnownAppVersionEntity(
                    1,
                    updateCache.load()?.versionForFeedback,
                    updateInfo?.version,
                    url
                )
            )

            // The time is stored only on this path, so the remote-first fetch above does not
            // restart the throttle window.
            preferences.putLong(
                systemTime,
                "AppUpdateRepositoryImpl.PREFERENCES_KEY_PREVIOUS_REQUEST_TIME"
            )
            val newUpdateType = AppUtils.checkUpdateType(updateInfo?.version, currentVersion)
            return Pair(newUpdateType, url)
        }
    }
}
