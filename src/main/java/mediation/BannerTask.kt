package mediation

import android.app.Activity
import banner.BannerSize
import sdk.AdapterState
import sdk.SdkHolder

/**
 * Requests a banner of [size] for [placementId] into [activity] and ends [loader] with the result.
 * While the SDK has not started yet the task looks again, up to [retries] more times.
 * The Solrivia SDK has no ad server in this build, so a request for a placement gets no fill.
 */
class BannerTask(
    private val loader: BannerLoader,
    private val activity: Activity,
    private val placementId: String?,
    private val size: BannerSize,
    private val retries: Int,
) : Runnable {
    override fun run() {
        if (loader.isDestroyed) return
        if (AdapterState.sdkState?.isInitialized != true || SdkHolder.initParams == null) {
            if (retries > 0 && !activity.isFinishing) {
                AdExecutor.executeDelayed(BannerTask(loader, activity, placementId, size, retries - 1), AdLoadFailure.RETRY_DELAY_MS)
            } else {
                loader.onFailed(AdLoadFailure.notInitialized())
            }
            return
        }
        val placement = placementId ?: return loader.onFailed(AdLoadFailure.missingPlacement())
        loader.onFailed(AdLoadFailure.noFill(placement))
    }
}
