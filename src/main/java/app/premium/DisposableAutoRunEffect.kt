/*
 * Runs onActive when the effect starts, only if enabled is true and enabledState's value truncated
 * to Long is nonzero, so 0.7 counts as off; the returned handle carries onDispose.
 */
package app.premium

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.State

internal class DisposableAutoRunEffect(
    private val enabledState: State<Number>,
    private val enabled: Boolean,
    private val onActive: () -> Unit,
    private val onDispose: () -> Unit,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val effectScope = p1 as DisposableEffectScope
        if (enabledState.value.toLong() != 0L && enabled) {
            onActive.invoke()
        }
        return SideEffectHandle(onDispose, 0)
    }
}
