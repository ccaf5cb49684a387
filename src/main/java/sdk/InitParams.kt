package sdk

/**
 * What the Solrivia SDK is started with: the seller's app key, the privacy signals, and how long
 * an ad task may wait for the SDK to finish starting (ms).
 */
data class InitParams(
    val appId: String,
    val privacyParams: PrivacyParams? = null,
    val pendingTaskTimeoutMs: Long = 10_000L,
)
