package bottombar

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * visibility defaults to the same flow, so it starts hidden.
 */
data class BottomBarApi(
    private val _visibility: MutableStateFlow<Boolean> = MutableStateFlow(false),
    val visibility: StateFlow<Boolean> = _visibility
) {
    /** Shows the bar; it stays shown until the api is replaced. */
    fun show() {
        _visibility.value = true
    }
}
