package app.ads

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Load callback that resumes the waiting coroutine with whether the ad loaded. Only the first
 * report counts, and none after the coroutine was cancelled.
 */
class AdLoadCallback(
    private val continuation: CancellableContinuation<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(loaded: Boolean) {
        if (continuation.isActive) continuation.resume(loaded)
    }
}
