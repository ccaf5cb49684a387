/*
 * Decides whether the feedback popup may be shown by running a fixed chain of gates, each of which
 * returns false early, and returns true only when every gate passes. The gates read timestamps
 * from the feedback preferences, thresholds from the settings' rate intervals, the stored app
 * version, the current session config and connection statistics. The very first call only records
 * a start time and the current version, so the popup can never appear on that call. The timestamp
 * written by FeedbackReasonInteractor after negative feedback is read here to hold the popup back.
 */
package app.vpn.build

import app.update.AppUpdateFeature
import app.version.AppVersion
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

data class FeedbackPopupInteractor(
    val appUpdateFeature: AppUpdateFeature,
    val feedbackReasonInteractor: FeedbackReasonInteractor,
    val globalConfig: app.settings.SettingsStore,
    val vpnConnectionConfigFeature: sessioninteractor.SessionInteractor,
    val connectionStatisticsFeature: connectioninteractor.ConnectionInteractor
) {

    suspend fun shouldShowPopup(
        isConnectedOrDisconnected: Boolean
    ): Boolean = with(feedbackReasonInteractor.feedbackStorage) {

        // A start time of 0 means none was stored yet, so this call stores now and saves the
        // version.
        if (preferences.prefs.getLong("FeedbackReasonRepositoryImpl.START_TIME_SHOW_RATE_FLOW", 0L) == 0L) {
            preferences.putLong(System.currentTimeMillis(), "FeedbackReasonRepositoryImpl.START_TIME_SHOW_RATE_FLOW")
            appUpdateFeature.saveCurrentVersion()
            return false
        }

        with(globalConfig.rateIntervals) {
            // Without a session config from the first emission, no popup is shown.
            if (vpnConnectionConfigFeature.observeConfig().first() == null) return false

            // For example, with a start time of 1,000 and a firstShowInterval of 5,000, every call
            // before 6,000 returns false.
            if (System.currentTimeMillis() - preferences.prefs.getLong("FeedbackReasonRepositoryImpl.START_TIME_SHOW_RATE_FLOW", 0L) < firstShowInterval) {
                return false
            }

            // When the installed version name differs from the saved one, the current version is
            // saved. Any recorded negative feedback is cleared, and APP_UPDATE is stamped with
            // now, which starts the one-day wait below.
            if (isDifferentUser()) {
                appUpdateFeature.saveCurrentVersion()
                with(preferences) {
                    if (prefs.getLong("FeedbackReasonRepositoryImpl.LAST_NEGATIVE_FEEDBACK", 0L) > 0) {
                        prefs.getLong("FeedbackReasonRepositoryImpl.LAST_NEGATIVE_FEEDBACK", 0L)
                        putLong(0L, "FeedbackReasonRepositoryImpl.LAST_NEGATIVE_FEEDBACK")
                        putLong(System.currentTimeMillis(), "FeedbackReasonRepositoryImpl.APP_UPDATE")
                    }
                }
                return false
            }

            val lastAppUpdateTime = with(preferences) { prefs.getLong("FeedbackReasonRepositoryImpl.APP_UPDATE", 0L) }
            // 86,400,000 ms is 24 hours. A missing APP_UPDATE reads as 0, so the elapsed time
            // equals the current time and this gate passes.
            if (System.currentTimeMillis() - lastAppUpdateTime < 86400000) {
                return false
            }

            val lastNegativeFeedbackTime = with(preferences) { prefs.getLong("FeedbackReasonRepositoryImpl.LAST_NEGATIVE_FEEDBACK", 0L) }
            // Negative feedback within lastNegativeInterval blocks the popup. A stored 0 makes the
            // elapsed time the whole current time, so it passes for any realistic interval.
            if (System.currentTimeMillis() - lastNegativeFeedbackTime < lastNegativeInterval) {
                with(preferences) { prefs.getLong("FeedbackReasonRepositoryImpl.LAST_NEGATIVE_FEEDBACK", 0L) }
                lastNegativeInterval
                isPositiveFeedbackDue()
                return false
            }

            if (!isPositiveFeedbackDue()) {
                return false
            }

            // When the flag is false, only the connection time in the VPN library's statistics
            // (its longest connection) decides. It must be strictly greater than the minimum, and
            // missing statistics give false.
            if (!isConnectedOrDisconnected) {
                val totalConnectionTime = connectionStatisticsFeature.statusRepository.logStore.observeStats()
                    .map { statistics -> statistics?.maxConnectDuration }
                    .first()
                return totalConnectionTime != null && totalConnectionTime > afterDisconnectInterval
            }

            with(preferences) {
                // The connected path needs a stored connect time and a session at least
                // afterConnectInterval old.
                if (prefs.getLong("FeedbackReasonRepositoryImpl.TIME_CONNECT", 0) <= 0) return false
                if (System.currentTimeMillis() - prefs.getLong("FeedbackReasonRepositoryImpl.TIME_CONNECT", 0) < afterConnectInterval) return false
            }
        }
        // Reached only after all earlier gates pass, on the connected path.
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
        // With no saved version, or a saved version without a name, the left side is null, so this
        // reports a difference against any non-null installed name.
        return appVersion?.versionName != versionRepository.dataSource.buildInfo.appInfo.versionName
    }

    fun isPositiveFeedbackDue(): Boolean {
        return with(feedbackReasonInteractor.feedbackStorage.preferences) {
            // A missing LAST_POSITIVE_FEEDBACK reads as 0, so the positive gate is open unless the
            // interval exceeds the current epoch time.
            System.currentTimeMillis() - prefs.getLong("FeedbackReasonRepositoryImpl.LAST_POSITIVE_FEEDBACK", 0L) >= globalConfig.rateIntervals.lastPositiveInterval
        }
    }
}
