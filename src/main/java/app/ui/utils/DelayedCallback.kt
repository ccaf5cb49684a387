package app.ui.utils

import kotlinx.coroutines.delay

// Turns clicks back on one second after they were turned off
suspend fun DelayedCallback(skipDelay: Boolean, callback: (Boolean) -> Unit) {
    // When skipDelay is true nothing runs, so callback is never invoked.
    if (!skipDelay) {
        delay(1000)
        callback(true)
    }
}
