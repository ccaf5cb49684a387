/*
 * Runs load 100 ms after an ON_RESUME, keeping the pending job and the done flag in the shared
 * BannerLifecycleState so that later resumes do nothing.
 */
package app.compose.layout

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Starts the delayed banner load on ON_RESUME until one load has completed.
 */
class BannerLifecycleObserver(
    private val state: BannerLifecycleState,
    private val load: () -> Unit,
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event != Lifecycle.Event.ON_RESUME || state.launched) {
            return
        }
        // A second resume before the delay ends cancels the waiting job and starts the wait again.
        state.job?.cancel()
        state.job = state.scope.launch {
            delay(100L)
            load()
            // This is set only after load returns, so a job cancelled during the delay leaves it
            // false and the next resume tries again.
            state.launched = true
        }
    }
}
