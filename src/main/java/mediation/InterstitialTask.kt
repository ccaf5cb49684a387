package mediation

import sdk.AdapterState
import sdk.SdkHolder

/**
 * Requests a interstitial ad for [placementId] and ends [loader] with the result. While the SDK has
 * not started yet the task looks again, up to [retries] more times.
 * The Solrivia SDK has no ad server in this build, so a request for a placement gets no fill.
 */
class InterstitialTask(
    private val loader: InterstitialLoader,
    private val placementId: String?,
    private val retries: Int,
) : Runnable {
    override fun run() {
        if (loader.isDestroyed) return
        if (AdapterState.sdkState?.isInitialized != true || SdkHolder.initParams == null) {
            if (retries > 0) {
                AdExecutor.executeDelayed(InterstitialTask(loader, placementId, retries - 1), AdLoadFailure.RETRY_DELAY_MS)
            } else {
                loader.onFailed(AdLoadFailure.notInitialized())
            }
            return
        }
        val placement = placementId ?: return loader.onFailed(AdLoadFailure.missingPlacement())
        loader.onFailed(AdLoadFailure.noFill(placement))
    }
}
