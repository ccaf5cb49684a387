/*
 * Runs the given action, suspends 300 ms, then calls the button's own action, all inside one
 * suspending invocation that ignores its scope.
 */
package app.premium

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class AutoCloseDelayAction(
    private val action: () -> Unit,
    private val button: MessageBoxButton
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        action()
        delay(300L)
        button.action()
    }
}
