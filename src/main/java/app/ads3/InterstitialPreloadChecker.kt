/*
 * Starts parallel loads for every unit that is neither pending nor already claimed, waits for all
 * of them and returns true if any succeeded, or false when none qualify.
 */
package app.ads3

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class InterstitialPreloadChecker(
    private val adUnitIds: List<String>,
    private val registry: AdLoadRegistry
) {

    suspend fun anyLoaded(): Boolean = coroutineScope {
        adUnitIds
            .filter { !registry.pendingLoads.containsKey(it) && it !in registry.loadedAdUnits }
            .map { adUnitId -> async { InterstitialLoader(registry, adUnitId).load() } }
            .awaitAll()
            .any { it }
    }
}
