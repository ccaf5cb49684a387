@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.home

import java.io.Serializable
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.internal.AbortFlowException

/**
 * Collector shared by several flow operators; [mode] selects what is done
 * with each value before it reaches [downstream].
 */
class MappingCollector(
    val downstream: FlowCollector<Any?>,
    val target: Any?,
    val mode: Int
) : FlowCollector<Any?> {

    /**
     * Same as the primary constructor with the first two arguments swapped, so target comes first.
     */
    constructor(target: Serializable, downstream: FlowCollector<Any?>, mode: Int) : this(downstream, target, mode)

    /**
     * A predicate always selects mode 5, the take-while branch.
     */
    constructor(predicate: suspend (Any?) -> Boolean, downstream: FlowCollector<Any?>) : this(downstream, predicate, 5)

    /** Emits [SharingCommand.START] once, on the first positive subscriber count. */
    suspend fun onSubscriptionCount(count: Int) {
        // Zero or negative counts start nothing, and the BooleanRef makes every later positive
        // count a no-op.
        if (count > 0) {
            val started = target as Ref.BooleanRef
            if (!started.element) {
                started.element = true
                downstream.emit(SharingCommand.START)
            }
        }
    }

    override suspend fun emit(value: Any?) {
        // Modes 0, 1 and 2 moved into HomeStateGateCollector, PreferenceValueCollector and
        // ServerFilterCollector. Any mode outside 3 to 6 treats each value as a subscription count, and a value that is
        // not a Number fails the cast.
        when (mode) {
            3 -> {
                // Remember the failure of the downstream before passing it on.
                try {
                    downstream.emit(value)
                } catch (th: Throwable) {
                    (target as Ref.ObjectRef<Throwable?>).element = th
                    throw th
                }
            }
            4 -> {
                // Skip the first value.
                val count = target as Ref.IntRef
                // The counter stops at 1, so it cannot overflow however many values pass.
                if (count.element >= 1) {
                    downstream.emit(value)
                } else {
                    count.element++
                }
            }
            5 -> {
                // Emit while the predicate holds, then abort the flow.
                val predicate = target as suspend (Any?) -> Boolean
                if (predicate(value)) {
                    downstream.emit(value)
                } else {
                    throw AbortFlowException(this)
                }
            }
            6 -> {
                // Run the action on each value, then emit the value unchanged.
                val action = target as suspend (Any?) -> Unit
                // The action completes before the value goes on, so a throwing action drops that
                // value.
                action(value)
                downstream.emit(value)
            }
            else -> onSubscriptionCount((value as Number).toInt())
        }
    }
}
