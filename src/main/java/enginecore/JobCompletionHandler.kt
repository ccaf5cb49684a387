package enginecore

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Job

/**
 * Completion handlers that tie a call job to the caller's job. Kind 1 cancels the call job
 * (target) when the caller's job is cancelled with a cause; kind 0 disposes the handle (target)
 * registered on the caller's job once the call job completes.
 */
class JobCompletionHandler(private val target: Any, private val kind: Int) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        when (kind) {
            0 -> (target as DisposableHandle).dispose()
            else -> {
                if (cause == null) return
                (target as Job).cancel(CancellationException(cause.message))
            }
        }
    }
}
