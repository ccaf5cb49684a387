/*
 * Shares the tracker, context and two concurrent per-unit collections across interstitial loaders,
 * listeners and the preload checker.
 */
package app.ads3

import tracking.ActivityTracker
import android.content.Context
import analytics.AdjustState
import java.util.concurrent.ConcurrentHashMap

class AdLoadRegistry(
    val sdk: ActivityTracker,
    val context: Context,
    adjustState: AdjustState,
) {
    val pendingLoads = ConcurrentHashMap<String, Any>()
    val loadedAdUnits = ConcurrentHashMap.newKeySet<String>()
}
