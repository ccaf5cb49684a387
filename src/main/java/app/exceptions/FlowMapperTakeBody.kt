@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.exceptions

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import sd.g

/**
 * Case 16 of [FlowMapper], moved here unchanged: kotlinx's take collector, whose count R8 folded
 * into a class that is not in the tree.
 */
class FlowMapperTakeBody(val upstream: Flow<Any?>, val caseIndex: Int) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (caseIndex) {
            16 -> {
                val owner = Any()
                val ref = Ref.IntRef()
                try {
                    upstream.collect(
                        g(
                            ref,
                            collector,
                            owner,
                        ),
                    )
                } catch (e: AbortFlowException) {
                    // Rethrow aborts that belong to another collector
                    if (e.owner !== owner) throw e
                }
            }

            else -> throw IllegalArgumentException("FlowMapperTakeBody has only case 16")
        }
    }
}
