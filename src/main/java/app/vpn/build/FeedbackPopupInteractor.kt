package app.vpn.build

import app.update.AppUpdateFeature
import app.version.AppVersion
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Decides whether the feedback popup may show. Each check returns false early, so their order
 * decides which stored values get written.
 */
data class FeedbackPopupInteractor(
    val appUpdateFeature: AppUpdateFeature,
    val feedbackReasonInteractor: FeedbackReasonInteractor,
    val globalConfig: app.settings.SettingsStore,
    val vpnConnectionConfigFeature: app.mapping.ConfigRepository,
    val connectionStatisticsFeature: app.network.entity.ConnectionStatisticsFeature
) {

    suspend fun shouldShowPopup(
        isConnectedOrDisconnected: Boolean
    ): Boolean = with(feedbackReasonInteractor.feedbackStorage) {

        // A zero start time means none is stored yet. The first call only records the start time
        // and the current version, and never shows the popup.
        if (preferences.getLong("FeedbackReasonRepositoryImpl.START_TIME_SHOW_RATE_FLOW") == 0L) {
            preferences.putLong(System.currentTimeMillis(), "FeedbackReasonRepositoryImpl.START_TIME_SHOW_RATE_FLOW")
            appUpdateFeature.saveCurrentVersion()
            return false
        }

        with(globalConfig.rateConfig) {
            // The popup stays off until a config has been emitted.
            if (vpnConnectionConfigFeature.observeConfig().first() == null) return false

            if (System.currentTimeMillis() - preferences.getLong("FeedbackReasonRepositoryImpl.START_TIME_SHOW_RATE_FLOW") < minTimeSinceStart) {
                return false
            }

            // If the saved version name differs from the installed one, the current version is
            // saved. A stored negative feedback time is then cleared and the update time set to
            // now, which starts the one-day wait below.
            if (isDifferentUser()) {
                appUpdateFeature.saveCurrentVersion()
                with(preferences) {
                    if (getLong("FeedbackReasonRepositoryImpl.LAST_NEGATIVE_FEEDBACK") > 0) {
                        getLong("FeedbackReasonRepositoryImpl.LAST_NEGATIVE_FEEDBACK")
                        putLong(0L, "FeedbackReasonRepositoryImpl.LAST_NEGATIVE_FEEDBACK")
                        putLong(System.currentTimeMillis(), "FeedbackReasonRepositoryImpl.APP_UPDATE")
                    }
                }
                return false
            }

            val lastAppUpdateTime = with(preferences) { sharedPreferences.getLong("FeedbackReasonRepositoryImpl.APP_UPDATE", 0L) }
            // 86400000 ms is 24 hours. For example, an update stored at 10:00 blocks the popup
            // until 10:00 the next day.
            if (System.currentTimeMillis() - lastAppUpdateTime < 86400000) {
                return false
            }

            val lastNegativeFeedbackTime = with(preferences) { getLong("FeedbackReasonRepositoryImpl.LAST_NEGATIVE_FEEDBACK") }
            if (System.currentTimeMillis() - lastNegativeFeedbackTime < negativeFeedbackInterval) {
                with(preferences) { getLong("FeedbackReasonRepositoryImpl.LAST_NEGATIVE_FEEDBACK") }
                negativeFeedbackInterval
                isPositiveFeedbackDue()
                return false
            }

            if (!isPositiveFeedbackDue()) {
                return false
            }

            // When the flag is false, only the total connection time decides. It must be strictly
            // greater than the minimum, and missing statistics give false.
            if (!isConnectedOrDisconnected) {
                val totalConnectionTime = connectionStatisticsFeature.repository.storage.observeStatistics()
                    .map { statistics -> statistics?.totalConnectionTime }
                    .first()
                return totalConnectionTime != null && totalConnectionTime > minTotalConnectionTime
            }

            with(preferences) {
                // The connected path needs a stored connect time and a session at least
                // minSessionDuration old.
                if (sharedPreferences.getLong("FeedbackReasonRepositoryImpl.TIME_CONNECT", 0) <= 0) return false
                if (System.currentTimeMillis() - sharedPreferences.getLong("FeedbackReasonRepositoryImpl.TIME_CONNECT", 0) < minSessionDuration) return false
            }
        }
        return true
    }

    // Compares the stored app version with the one currently installed.
    suspend fun isDifferentUser(): Boolean {
        val versionRepository = appUpdateFeature.versionRepository
        val savedVersion = versionRepository.dataSource.storage.readSavedVersion()
        val savedVersionName = savedVersion?.versionName
        val appVersion = if (savedVersion != null && savedVersionName != null) {
            AppVersion(savedVersionName, savedVersion.versionCode, savedVersion.buildType)
        } else {
            null
        }
        // A missing saved version or version name yields null, which never equals the installed
        // name, so it counts as a different user.
        return appVersion?.versionName != versionRepository.dataSource.buildInfo.appInfo.versionName
    }

    fun isPositiveFeedbackDue(): Boolean {
        return with(feedbackReasonInteractor.feedbackStorage.preferences) {
            System.currentTimeMillis() - getLong("FeedbackReasonRepositoryImpl.LAST_POSITIVE_FEEDBACK") >= globalConfig.rateConfig.positiveFeedbackInterval
        }
    }
}
