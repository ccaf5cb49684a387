package app.premium

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Runs [onStart], waits briefly, then runs the button's action.
 */
internal class DelayedAction(
    private val onStart: () -> Unit,
    private val dismissButton: MessageBoxButton,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        onStart.invoke()
        // If the coroutine is cancelled during this pause, the button action does not run.
        delay(300L)
        dismissButton.action.invoke()
    }
}
