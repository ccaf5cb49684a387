package app.auth.sheets

import kotlinx.coroutines.delay

// Runs the first action, waits 300 ms, then runs the second one.
internal class DelayedDismissAction(
    private val beforeDismiss: () -> Unit,
    private val afterDismiss: () -> Unit
) {

    suspend operator fun invoke() {
        beforeDismiss()
        // delay is cancellable, so cancelling the caller's scope here means afterDismiss never
        // runs.
        delay(300L)
        afterDismiss()
    }
}
