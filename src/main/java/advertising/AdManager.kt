package advertising

import android.util.Log
import app.network.entity.FeedbackRateRequest
import app.vpn.build.FeedbackPopupInteractor
import app.vpn.build.FeedbackReasonInteractor
import com.brivofen.globalconfig.build.FlavorBuildType

/**
 * The single Koin "AdManager": built from the two feedback interactors (the rate-reason groups and
 * the rate-popup rules), and handed to the screens that ask for an AdManager. The menu tab's
 * rate-app question answers through it: the vote is sent to the backend, a "yes" is remembered as
 * the last positive feedback, and [getUrl] names the store page where the app is rated.
 */
class AdManager(
    val reasonInteractor: FeedbackReasonInteractor,
    val popupInteractor: FeedbackPopupInteractor,
) {
    /**
     * Sends the "no" vote of the rate-app question. A failed send is logged and dropped, so the
     * feedback form still opens.
     */
    suspend fun ensureLoaded() {
        sendVote(VOTE_NEGATIVE)
    }

    /**
     * Sends the "yes" vote of the rate-app question and returns once it is sent (or has failed,
     * which is logged), so the store page opens after it.
     */
    suspend fun awaitReady() {
        sendVote(VOTE_POSITIVE)
    }

    /**
     * Stores now as the last positive feedback time, which keeps the rate popup away for the
     * configured positive interval (see [FeedbackPopupInteractor.isPositiveFeedbackDue]).
     */
    fun clearState() {
        reasonInteractor.feedbackStorage.preferences.putLong(System.currentTimeMillis(), "FeedbackReasonRepositoryImpl.LAST_POSITIVE_FEEDBACK")
    }

    /** The page of this app in the store the build was made for. */
    fun getUrl(): String {
        val packageName = reasonInteractor.feedbackStorage.dataSource.application.packageName
        return when (reasonInteractor.globalConfig.appConfig.flavorBuildType) {
            FlavorBuildType.PLAY_MARKET -> "market://details?id=$packageName"
            FlavorBuildType.AMAZON -> "amzn://apps/android?p=$packageName"
            FlavorBuildType.HUAWEI -> "appmarket://details?id=$packageName"
            FlavorBuildType.FREE_APK, FlavorBuildType.NODE -> "https://play.google.com/store/apps/details?id=$packageName"
        }
    }

    private suspend fun sendVote(type: Int) {
        try {
            reasonInteractor.feedbackStorage.dataSource.postVote(FeedbackRateRequest(type))
        } catch (e: Exception) {
            if (e is kotlinx.coroutines.CancellationException) throw e
            Log.e("AdManager", "Failed to send the rate vote", e)
        }
    }

    private companion object {
        const val VOTE_POSITIVE = 1
        const val VOTE_NEGATIVE = 0
    }
}
