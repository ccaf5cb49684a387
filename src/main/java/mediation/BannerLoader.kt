package mediation

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationBannerAd
import com.google.android.gms.ads.mediation.MediationBannerAdCallback
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration

/**
 * One banner load of the adapter for a placement: ends with the host's callback told once,
 * unless it was destroyed first (a newer load for the placement replaced it).
 */
class BannerLoader(
    val configuration: MediationBannerAdConfiguration,
    private val callback: MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback>,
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
