/*
 * Receives show events for one app open ad and turns them into a single Boolean result for a
 * suspended caller: true after dismissal, false when the show fails. The shown flag lets only the
 * first of dismissal or failure clear the manager's ad and showing state and resume the
 * continuation. onAdShown stores the show time in showStart so the dismissal can report how long
 * the ad stayed on screen. Impressions pass their revenue data to the manager.
 */
package app.ads3

import valderia.ValdeRia
import valderia.AdType
import android.os.SystemClock
import com.yandex.mobile.ads.appopenad.AppOpenAd
import com.yandex.mobile.ads.appopenad.AppOpenAdEventListener
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.ImpressionData
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import app.logging.AdLogger
import app.logging.LogCategory.OPEN_APP
import app.logging.LogSource.Yandex
import formatting.ResultHelper
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

class AppOpenAdListener(
    private val manager: AppOpenAdManager,
    private val showStart: AtomicLong,
    private val adUnitId: String,
    private val requestStart: Long,
    private val shown: AtomicBoolean,
    private val continuation: CancellableContinuation<Boolean>,
    private val ad: AppOpenAd,
) : AppOpenAdEventListener {

    override fun onAdClicked() {
        AdLogger.debug(OPEN_APP, Yandex, "🖱 Clicked")
    }

    override fun onAdDismissed() {
        // compareAndSet lets only the first of dismissal or show failure finish the show; a later
        // callback skips the clean-up and the resume.
        if (shown.compareAndSet(false, true)) {
            // Clearing the ad makes isAdAvailable report false, so a fresh ad must be loaded
            // before the next show. Also done when the waiting caller is gone.
            manager.ad = null
            manager.showing = false
            if (continuation.isActive) {
                // Falls back to requestStart when onAdShown never set a time. Example: request at
                // 1000, shown at 1500 and dismissed at 6500 gives 5000 ms shown; without a show
                // time it would be 5500 ms.
                val start = showStart.get().takeIf { it > 0 } ?: requestStart
                val duration = SystemClock.elapsedRealtime() - start

                AdLogger.logEvent(
                    OPEN_APP,
                    "Ad Dismissed",
                    adUnitId,
                    "✅",
                    source = Yandex,
                    message = "shown for ${ResultHelper.formatDuration(duration)}"
                )

                continuation.resume(true)
            }
        }
        // Runs whether or not this callback won the flag, so the ad stops sending events to this
        // listener once it closes.
        ad.setAdEventListener(null)
    }

    override fun onAdFailedToShow(adError: AdError) {
        // Shares the shown flag with onAdDismissed, so whichever of the two callbacks arrives
        // second resumes nothing.
        if (shown.compareAndSet(false, true)) {
            manager.ad = null
            manager.showing = false
            if (continuation.isActive) {
                // Measured from the request, since no show time exists when showing fails.
                val time = SystemClock.elapsedRealtime() - requestStart
                AdLogger.logEvent(
                    OPEN_APP,
                    "Show Failed",
                    adUnitId,
                    "❌",
                    source = Yandex,
                    message = "${adError.description} • time=${ResultHelper.formatDuration(time)}"
                )
                if (continuation.isActive) continuation.resume(false)
            }
        }
        ad.setAdEventListener(null)

    }

    override fun onAdImpression(impressionData: ImpressionData?) {
        AdLogger.debug(OPEN_APP, Yandex, "📺 Impression")
        // Revenue parsing and reporting are done by the manager.
        manager.trackRevenue(impressionData)
    }

    override fun onAdShown() {
        // Stays true until dismissal or show failure resets it.
        manager.showing = true

        val now = SystemClock.elapsedRealtime()
        // Read by onAdDismissed; a zero there means this callback never ran.
        showStart.set(now)

        AdLogger.logEvent(
            OPEN_APP,
            "Shown",
            adUnitId,
            "🎬",
            source = Yandex,
            message = "started after ${ResultHelper.formatDuration(now - requestStart)}"
        )

        ValdeRia.recordShown(AdType.OPEN_APP, adUnitId)
    }
}
