package metrica

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Whether the ad network has started: [updates] is false until [AdsInteractor.initialize] has
 * brought the selected network up, then true. The interstitial preload waits on it.
 */
class AdsReadyState {
    private val ready = MutableStateFlow(false)

    val updates: StateFlow<Boolean> = ready.asStateFlow()

    fun set(value: Boolean) {
        ready.value = value
    }
}
