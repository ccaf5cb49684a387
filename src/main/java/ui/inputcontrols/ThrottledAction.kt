package ui.inputcontrols

import kotlin.jvm.internal.Ref

// Runs the action only if more than the interval has passed since the last run.
public class ThrottledAction(public val lastTimeRef: Ref.LongRef,
    public val intervalMillis: Long,
    public val action: (() -> Unit)?) : () -> Unit {
    override fun invoke() {
        val i0 = System.currentTimeMillis()
        val i1 = lastTimeRef
        // The comparison is strict: with a 500 ms interval, a call exactly 500 ms later is
        // dropped.
        if (i0 - i1.element > intervalMillis) {
            // The clock is read again here rather than reusing i0, and the time is stored even
            // when action is null.
            i1.element = System.currentTimeMillis()
            action?.invoke()
        }
    }
}
