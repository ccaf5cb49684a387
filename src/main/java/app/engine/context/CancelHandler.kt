package app.engine.context

import app.logging.AdLogger
import app.logging.LogCategory
import app.logging.LogSource
import com.yandex.mobile.ads.interstitial.InterstitialAd

/**
 * Cancellation handler of an interstitial show, selected by [kind]: 2 is a Google show, whose
 * [owner] is the ad unit id; any other kind is a Yandex show, whose [owner] is the Yandex ad, which
 * gets its event listener detached so no later event reaches the cancelled show.
 */
class CancelHandler(private val owner: Any, private val kind: Int) : (Throwable?) -> Unit {

    override fun invoke(cause: Throwable?) {
        when (kind) {
            2 -> AdLogger.log(LogCategory.INTERSTITIAL, LogSource.Google, "⚠️ show() cancelled (key=${owner as String})")
            else -> {
                (owner as InterstitialAd).setAdEventListener(null)
                AdLogger.log(LogCategory.INTERSTITIAL, LogSource.Yandex, "⚠️ show() cancelled")
            }
        }
    }
}
