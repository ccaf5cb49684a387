/*
 * Loads an ad into a container and retries transient failures. After a short wait, run asks the
 * holder to load, awaits the result and reports every result to the listener. It then stops on
 * success, calls onFailure on a hard failure, or waits and retries on a retryable one. attempts
 * lives on the instance, so it carries over between run calls.
 */
package app.ads

import app.adstate.LoadFailed
import app.adstate.LoadRetryable
import app.adstate.LoadSucceeded
import app.adstate.LoadUnavailable
import app.core.AdHolder
import app.premium.DispatchLambda
import app.premium.DispatchingLambda
import android.view.ViewGroup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class AdRetryLoader(
    private val holder: AdHolder,
    private val container: ViewGroup,
    private val adWidth: Int,
    private val adHeight: Int,
    private val onFailure: DispatchLambda,
    private val listener: DispatchingLambda,
) {
    /**
     * Counts only retryable results. Counts 1 and 2 each wait five seconds before the next load;
     * count 3 calls onFailure instead of waiting.
     */
    private var attempts = 0

    suspend fun run(scope: CoroutineScope) {
        delay(400L)
        if (!scope.isActive) return
        while (attempts < MAX_ATTEMPTS) {
            holder.loadAd.invoke(container, adWidth, adHeight)
            val result = holder.awaitResult.invoke()
            listener.invoke(result)
            when (result) {
                is LoadSucceeded -> return
                is LoadFailed, is LoadUnavailable -> {
                    onFailure.invoke()
                    return
                }
                is LoadRetryable -> {
                    attempts++
                    if (attempts < MAX_ATTEMPTS) delay(RETRY_DELAY_MS) else onFailure.invoke()
                }
                else -> {}
            }
            // These checks end the loop once the scope is cancelled or the retry budget is spent.
            if (!scope.isActive) return
            if (attempts >= MAX_ATTEMPTS) return
        }
    }

    private companion object {
        const val MAX_ATTEMPTS = 3
        const val RETRY_DELAY_MS = 5_000L
    }
}
