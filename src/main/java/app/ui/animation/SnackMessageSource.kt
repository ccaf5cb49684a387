package app.ui.animation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Holds the message the snack shows; null means nothing to show. The snack's timer clears it when
 * the snack hides or leaves composition.
 */
class SnackMessageSource {
    @JvmField
    val messageState: MutableState<String?> = mutableStateOf(null)
}
