/*
 * Loads one interstitial ad unit, suspending until the load listener resumes the continuation with
 * a result. A unit already in loadedAdUnits is refused at once with false. The claim is made
 * before the request goes out.
 */
package app.ads3

import tracking.ActivityTrackerImpl
import android.os.SystemClock
import app.premium.ResponseCallback
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader
import kotlinx.coroutines.suspendCancellableCoroutine
import listeners.InterstitialLoadListener
import app.logging.AdLogger
import app.logging.LogCategory.INTERSTITIAL
import app.logging.LogSource.Yandex

class InterstitialLoader(
    private val registry: AdLoadRegistry,
    private val adUnitId: String
) {

    suspend fun load(): Boolean {
        // ❗ prevent duplicate loads
        if (!registry.loadedAdUnits.add(adUnitId)) return false

        // Handed to InterstitialLoadListener together with the registry and the continuation
        // through which the result arrives.
        val start = SystemClock.elapsedRealtime()

        AdLogger.logEvent(
            INTERSTITIAL,
            "Load Started",
            adUnitId,
            "⏳ Loading…",
            source = Yandex,
            message = "request sent"
        )

        return suspendCancellableCoroutine { cont ->

            val activity = (registry.sdk as ActivityTrackerImpl).current()
            val context = activity ?: registry.context

            val loader = InterstitialAdLoader(context).apply {
                setAdLoadListener(InterstitialLoadListener(start, registry, cont, adUnitId))
            }

            loader.loadAd(
                AdRequestConfiguration.Builder(adUnitId).build()
            )

            // If the caller is cancelled, ResponseCallback runs with the registry and the unit id.
            cont.invokeOnCancellation(ResponseCallback(1, registry, adUnitId))
        }
    }
}
