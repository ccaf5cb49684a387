/*
 * Decides from three flags whether to trigger an interstitial preload, logging each step as a
 * tree-shaped trace. Checks run in the order disconnected, premium, ad ready, and the first
 * failing one logs its outcome and returns. Otherwise the preload starts and the coroutine
 * suspends until cancelled, when CANCELLED is logged; other errors are logged as ERROR.
 */
package app.host

import app.logging.AdLogger
import app.logging.LogCategory
import kotlinx.coroutines.awaitCancellation
import java.util.concurrent.CancellationException

/**
 * The state must be a Triple of three Booleans in this order, or the casts throw.
 */
suspend fun InterstitialPreloadCoroutine(state: Triple<*, *, *>, owner: MainViewModel) {
    val isDisconnected = state.first as Boolean
    val isPremium = state.second as Boolean
    val isAdReady = state.third as Boolean
    AdLogger.debug(LogCategory.INTERSTITIAL, null, "\u251c\u2500 State: disconnected=$isDisconnected, premium=$isPremium, ready=$isAdReady")
    if (!isDisconnected) {
        AdLogger.debug(LogCategory.INTERSTITIAL, null, "\u2514\u2500 Outcome: SKIP (VPN connected) \u26a0\ufe0f")
        return
    }
    if (isPremium) {
        AdLogger.debug(LogCategory.INTERSTITIAL, null, "\u2514\u2500 Outcome: SKIP (premium user) \u26a0\ufe0f")
        return
    }
    if (!isAdReady) {
        AdLogger.debug(LogCategory.INTERSTITIAL, null, "\u2514\u2500 Outcome: WAIT (gate closed: ad not ready)")
        return
    }
    try {
        AdLogger.debug(LogCategory.INTERSTITIAL, null, "\u251c\u2500 Action: trigger interstitial preload")
        owner.sessionStore.preloadInterstitial()
        AdLogger.debug(LogCategory.INTERSTITIAL, null, "\u2514\u2500 Outcome: LOAD_TRIGGERED")
        awaitCancellation()
    } catch (e: CancellationException) {
        AdLogger.debug(LogCategory.INTERSTITIAL, null, "\u2514\u2500 Outcome: CANCELLED (state changed)")
    } catch (e: Throwable) {
        AdLogger.debug(LogCategory.INTERSTITIAL, null, "\u2514\u2500 Outcome: ERROR (preload failed: " + e.message + ")")
    }
}
