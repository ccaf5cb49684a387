package app.adstate

/** The outcome of one banner load attempt. */
sealed interface AdLoadResult

/** The ad loaded and is shown. */
data object LoadSucceeded : AdLoadResult

/** The load failed in a way a retry will not fix. */
data object LoadFailed : AdLoadResult

/** No ad can be served here (no fill, or ads unavailable). */
data object LoadUnavailable : AdLoadResult

/** The load failed in a way that may pass on a later attempt. */
data object LoadRetryable : AdLoadResult
