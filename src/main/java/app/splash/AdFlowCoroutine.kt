/*
 * Runs the splash ad flow: the open-app ad step runs as a child coroutine and is awaited before
 * the closing log.
 */
package app.splash

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal class AdFlowCoroutine(
    private val adViewModel: SplashViewModel,
    private val forceShow: Boolean
) {
    suspend operator fun invoke() = coroutineScope {
        SplashViewModel.log("🔷 [AdFlow] ▶️ Starting ad flow")

        val asyncOpenAppAd = async {
            // forceShow becomes skipLoad, so true skips the whole step.
            OpenAppAdCoroutine(adViewModel, forceShow).invoke()
        }

        asyncOpenAppAd.await()

        SplashViewModel.log("🔷 [AdFlow] ⏳ All ads loaded, waiting to show (if applicable)")
    }
}
