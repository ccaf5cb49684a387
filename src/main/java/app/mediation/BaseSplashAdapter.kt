package app.mediation

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationAppOpenAd
import com.google.android.gms.ads.mediation.MediationAppOpenAdCallback

/**
 * The app-open (splash) ad of a mediated network: the network's loader reports its result here,
 * which keeps the loaded ad in [holder] and tells the mediation host through [callback];
 * subclasses show it.
 */
abstract class BaseSplashAdapter(
    private val callback: MediationAdLoadCallback<MediationAppOpenAd, MediationAppOpenAdCallback>,
    val config: AdLoadConfig,
) : MediationAppOpenAd {

    /** The loaded ad, or null before a load succeeded (and after a failed one). */
    var holder: LoadedAd? = null
        private set

    /** Where the shown ad's events go, as the host handed it back for the load. */
    var adCallback: MediationAppOpenAdCallback? = null
        private set

    fun onAdLoaded(payload: Any?) {
        holder = LoadedAd(payload)
        adCallback = callback.onSuccess(this)
    }

    fun onAdFailedToLoad(code: Int, message: String) {
        holder = null
        callback.onFailure(AdError(code, message, config.errorDomain))
    }
}
