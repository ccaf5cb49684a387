package analytics

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.adjust.sdk.AdjustEvent
import app.settings.SettingsStore

/**
 * The app's Adjust attribution state: whether the SDK was started for this process, plus event and
 * ad revenue reporting through Adjust.
 */
class AdjustState(val settings: SettingsStore) {

    /** Set once Adjust.initSdk has run, so the application starts the SDK only once. */
    var isInitialized: Boolean = false

    /** Sends the event with the given token, each parameter as a callback parameter. */
    fun trackEvent(event: String, parameters: Map<String, String>) {
        val adjustEvent = AdjustEvent(event)
        for ((key, value) in parameters) {
            adjustEvent.addCallbackParameter(key, value)
        }
        Adjust.trackEvent(adjustEvent)
    }

    companion object {
        /**
         * Reports ad revenue from [source] (an Adjust ad revenue source such as "publisher_sdk")
         * served by [network]: one report for each revenue to currency entry.
         */
        @JvmStatic
        fun trackAdRevenue(source: String, network: String, revenue: Map<Double, String>) {
            for ((amount, currency) in revenue) {
                val adRevenue = AdjustAdRevenue(source)
                adRevenue.setRevenue(amount, currency)
                adRevenue.setAdRevenueNetwork(network)
                Adjust.trackAdRevenue(adRevenue)
            }
        }
    }
}
