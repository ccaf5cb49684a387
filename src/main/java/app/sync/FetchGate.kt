/*
 * Asks AppUpdateFeature, with a two-second limit, whether an update is available, and reduces the
 * answer to its update type and value, or to null. The inFlight flag works as a gate: once a
 * non-retry call succeeds it is set, and every later call on the instance returns null at once.
 * Failures and timeouts become null.
 */
package app.sync

import app.update.AppUpdateFeature
import app.update.AppUpdateType
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import kotlin.coroutines.cancellation.CancellationException
import java.util.concurrent.atomic.AtomicBoolean

class FetchGate(private val service: AppUpdateFeature) {

    private val inFlight = AtomicBoolean(false)

    suspend fun fetchWithRetry(
        force: Boolean,
        isRetry: Boolean
    ): Pair<AppUpdateType, String>? {
        if (inFlight.get()) {
            logTag()
            return null
        }

        logTag()

        val result = runCatching {
            withTimeout(2_000) {
                service.feature.isUpdateAvailable(force, false, null)
            }
        }

        result.onSuccess {
            if (!isRetry) {
                inFlight.getAndSet(true)
            }
            it.first.toString()
            it.second.toString()
            logTag()
        }

        result.onFailure {
            // TimeoutCancellationException is also a CancellationException, so it is excluded here
            // and handled as an ordinary failure. Any other cancellation is rethrown so that
            // coroutine cancellation still propagates.
            if (it is CancellationException && it !is TimeoutCancellationException) throw it
            it.message
            logTag()
            it.printStackTrace()
        }

        // The result is null on failure, on AppUpdateType.NONE, or when the value is missing. Only a
        // kind with a value is returned.
        val release = if (result.isFailure) null else result.getOrNull()
        release ?: run {
            logTag()
            return null
        }

        val kind = release.first
        if (kind == AppUpdateType.NONE) {
            logTag()
            return null
        }

        val value = release.second as String? ?: run {
            kind.toString()
            logTag()
            return null
        }

        kind.toString()
        logTag()
        return kind to value
    }

    companion object {
        // Resolves the class name used as the log tag
        private fun logTag() {
            FetchGate::class.simpleName
        }
    }
}
