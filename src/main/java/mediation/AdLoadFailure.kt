package mediation

import com.google.android.gms.ads.AdError

/**
 * The errors the Solrivia adapter's loads end with (domain "Solrivia").
 */
object AdLoadFailure {
    const val DOMAIN = "Solrivia"
    const val SDK_NOT_INITIALIZED = 101
    const val MISSING_PLACEMENT = 102
    const val NO_FILL = 104

    /** How long a task waits before looking again whether the SDK has started. */
    const val RETRY_DELAY_MS = 500L

    fun notInitialized() = AdError(SDK_NOT_INITIALIZED, "Solrivia SDK is not initialized", DOMAIN)

    fun missingPlacement() = AdError(MISSING_PLACEMENT, "Missing placement_id", DOMAIN)

    fun noFill(placementId: String) = AdError(NO_FILL, "No fill for placement $placementId", DOMAIN)
}
