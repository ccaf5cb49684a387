package app.compose.layout

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.Job

/**
 * Holds the lifecycle owner and the delayed-load coroutine.
 */
class BannerLifecycleState(
    val lifecycleOwner: LifecycleOwner,
    val scope: LifecycleCoroutineScope,
) {
    var job: Job? = null
    /**
     * Once this is true, the observer ignores all later ON_RESUME events.
     */
    var launched: Boolean = false
}
