/*
 * Runs the given action, waits 300 ms without blocking, then invokes the button's action; the
 * coroutine scope argument goes unused.
 */
package app.premium

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class AutoCloseDelayTask(
    private val action: () -> Unit,
    private val button: MessageBoxButton
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        action()
        delay(300L)
        button.action()
    }
}
