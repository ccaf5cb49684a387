/*
 * Keeps the state of one app open ad that AppOpenAdListener and the show code read and reset: the
 * loaded ad, its loader, the loading and showing flags and the load time. isAdAvailable decides
 * whether the stored ad may still be shown. reportNotReady ends a waiting show request with false.
 * trackRevenue forwards positive impression revenue to AdjustState.
 */
package app.ads3

import tracking.ActivityTracker
import android.content.Context
import android.os.SystemClock
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import analytics.AdjustState
import com.yandex.mobile.ads.appopenad.AppOpenAd
import com.yandex.mobile.ads.appopenad.AppOpenAdLoader
import com.yandex.mobile.ads.common.ImpressionData
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import app.logging.AdLogger
import app.logging.LogCategory.OPEN_APP
import app.logging.LogSource.Yandex
import org.json.JSONObject
import formatting.ResultHelper

class AppOpenAdManager(
    val sdk: ActivityTracker,
    val context: Context,
    adjustState: AdjustState,
) {
    var ad: AppOpenAd? = null
    var loader: AppOpenAdLoader? = null
    var loading = false
    var showing = false
    var loadedAt = 0L

    // A loaded ad is usable for four hours
    val isAdAvailable: Boolean
        get() {
            // loadedAt is compared with System.currentTimeMillis, so it must hold wall-clock
            // milliseconds. Example: loaded at 1,000,000 and read at 15,300,000 gives 14,300,000,
            // under 14,400,000, so the ad is still available. A null ad is never available.
            val now = ad != null && System.currentTimeMillis() - loadedAt < 4 * 3600000L
            AdLogger.debug(OPEN_APP, Yandex, "Ad available = $now")
            return now
        }

    fun isActivityResumed(activity: AppCompatActivity): Boolean {
        val atLeast = activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
        // True only for a resumed activity that is not finishing, not destroyed and not being
        // recreated for a configuration change.
        return atLeast && !activity.isFinishing && !activity.isDestroyed && !activity.isChangingConfigurations
    }

    fun reportNotReady(adUnitId: String, start: Long, cont: CancellableContinuation<Boolean>, msg: String) {
        // Clearing the ad makes isAdAvailable report false until a new one is loaded.
        ad = null
        showing = false
        AdLogger.logEvent(
            OPEN_APP,
            "Not Ready",
            adUnitId,
            "❌",
            source = Yandex,
            message = "$msg • time=${ResultHelper.formatDuration(SystemClock.elapsedRealtime() - start)}"
        )
        // A cancelled caller is not resumed, but the log entry is written either way.
        if (cont.isActive) cont.resume(false)
    }

    fun trackRevenue(impressionData: ImpressionData?) {
        impressionData?.let { data ->
            try {
                // A malformed rawData string throws here and lands in the catch, so a bad payload
                // only produces a warning.
                val json = JSONObject(data.rawData)

                val revenue = json.optDouble("revenue", 0.0)
                val currency = json.optString("currency", "")
                val networkName = json.optString("network.name", "")

                // A missing revenue key defaults to 0.0 and is not reported. Only positive amounts
                // go to AdjustState, as a single revenue-to-currency map entry.
                if (revenue > 0) {
                    AdjustState.trackAdRevenue("publisher_sdk", networkName, mapOf(revenue to currency))

                    AdLogger.debug(OPEN_APP, Yandex, "💰 Revenue: $revenue $currency from $networkName")
                }
            } catch (e: Exception) {
                AdLogger.warn(
                    category = OPEN_APP,
                    source = Yandex,
                    message = "Failed to parse revenue"
                )
            }
        }
    }
}
