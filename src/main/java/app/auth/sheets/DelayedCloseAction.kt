package app.auth.sheets

import kotlinx.coroutines.delay

// Runs the first action, waits 300 ms, then runs the second one.
internal class DelayedCloseAction(
    private val beforeClose: () -> Unit,
    private val afterClose: () -> Unit
) {

    suspend operator fun invoke() {
        beforeClose()
        // delay is cancellable, so cancelling the caller's scope here means afterClose never runs.
        delay(300L)
        afterClose()
    }
}
