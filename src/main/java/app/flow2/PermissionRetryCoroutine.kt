package app.flow2

import app.component.AppComponent
import kotlinx.coroutines.delay

/**
 * Waits for [delaySpec] milliseconds, then runs the configured follow-up call and the check after it.
 */
internal suspend fun permissionRetryCoroutine(
    controller: ConnectionController,
    startTime: Long,
    delaySpec: Long,
) {
    // The runner always runs before the checker, and neither starts until the full delay has
    // passed.
    val totalSeconds = delaySpec / 1000
    val minutes = totalSeconds / 60
    val seconds = totalSeconds % 60
    delay(delaySpec)
    (controller.config as AppComponent).services.runner.run()
    (controller.config as AppComponent).services.checker.check()
}
