package loader

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Keeps one full-screen ad ready: [load] starts loading it in [scope] (one load at a time), and
 * [recordImpression] shows it and, once shown, starts loading the next one.
 */
class AdLoader(
    private val scope: CoroutineScope,
    private val loadAd: suspend () -> Boolean,
    private val showAd: suspend () -> Boolean,
) {
    private var loadJob: Job? = null

    /** Starts a load unless one is already running; a failed load is dropped. */
    fun load() {
        if (loadJob?.isActive == true) return
        loadJob = scope.launch {
            runCatching { loadAd() }
        }
    }

    /** Shows the ad and returns whether it was shown; a shown ad is replaced by a new load. */
    suspend fun recordImpression(): Boolean {
        val shown = showAd()
        if (shown) load()
        return shown
    }
}
