package mediation

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationRewardedAd
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration

/**
 * One rewarded load of the adapter for a placement: ends with the host's callback told once,
 * unless it was destroyed first (a newer load for the placement replaced it).
 */
class RewardedLoader(
    val configuration: MediationRewardedAdConfiguration,
    private val callback: MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback>,
) {
    var isDestroyed = false
        private set
    private var reported = false

    fun onFailed(error: AdError) {
        if (isDestroyed || reported) return
        reported = true
        callback.onFailure(error)
    }

    fun destroy() {
        isDestroyed = true
    }
}
