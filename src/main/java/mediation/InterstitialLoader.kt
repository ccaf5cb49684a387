package mediation

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationInterstitialAd
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration

/**
 * One interstitial load of the adapter for a placement: ends with the host's callback told once,
 * unless it was destroyed first (a newer load for the placement replaced it).
 */
class InterstitialLoader(
    val configuration: MediationInterstitialAdConfiguration,
    private val callback: MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback>,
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
