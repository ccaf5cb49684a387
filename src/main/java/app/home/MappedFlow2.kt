/*
 * Wraps one source object in a Flow and, on collect, casts it according to an integer kind and
 * forwards it. Kinds 0 to 6 collect the source through a TimerFlowCollector and kinds 7 to 12
 * through an IndexedCollector, each with a fixed number. Kinds 13 to 15 emit list items, one value
 * or a block's output directly, and any other kind runs the source as a scoped block. The kind is
 * fixed at construction but the cast happens only at collect, so a mismatched pair fails then with
 * ClassCastException. The file-level suppression lets the file reach the coroutine library's
 * internal SafeCollector and flowScope.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.home

import app.flow2.ConfiguredFlow
import app.flow2.IndexedCollector
import app.flow3.CountryFilteredFlow
import app.exceptions.FlowMapper
import java.io.Serializable
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.flow.internal.flowScope

/** A flow whose way of collecting [source] is chosen by [kind]. */
class MappedFlow2 : Flow<Any?> {
    /**
     * Selects the collect branch: the typed constructors set 13, 14 or 15, and the general
     * constructor accepts any value.
     */
    val kind: Int
    val source: Any?

    constructor(source: Any?, kind: Int) {
        this.kind = kind
        this.source = source
    }

    constructor(source: Serializable) {
        this.kind = 14
        this.source = source
    }

    constructor(source: List<*>) {
        this.kind = 13
        this.source = source
    }

    constructor(source: suspend (FlowCollector<Any?>) -> Unit) {
        this.kind = 15
        this.source = source
    }

    /**
     * Each call reads source again, so collecting twice repeats the work: kind 14 emits again and
     * kind 13 walks the list again.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (this.kind) {
            0 -> (this.source as MappedFlow).collect(TimerFlowCollector(collector, 1))
            1 -> (this.source as MappedFlow).collect(TimerFlowCollector(collector, 3))
            2 -> (this.source as ConfiguredFlow).collect(TimerFlowCollector(collector, 7))
            3 -> (this.source as FlowMapper).collect(TimerFlowCollector(collector, 8))
            4 -> (this.source as MappedFlow).collect(TimerFlowCollector(collector, 11))
            5 -> (this.source as FlowMapper).collect(TimerFlowCollector(collector, 14))
            6 -> (this.source as FlowMapper).collect(TimerFlowCollector(collector, 25))
            7 -> (this.source as StateFlow<*>).collect(IndexedCollector(collector, 2))
            8 -> (this.source as CountryFilteredFlow).collect(IndexedCollector(collector, 4))
            9 -> (this.source as MappedFlow2).collect(IndexedCollector(collector, 5))
            10 -> (this.source as CombinedFlow).collect(IndexedCollector(collector, 6))
            11 -> (this.source as MappedFlow2).collect(IndexedCollector(collector, 7))
            12 -> (this.source as MappedFlow2).collect(IndexedCollector(collector, 8))
            // Emits items in list order, nulls included; an empty list emits nothing and completes
            // at once.
            13 -> {
                val iterator = (this.source as List<*>).iterator()
                while (iterator.hasNext()) {
                    collector.emit(iterator.next())
                }
            }
            14 -> collector.emit(this.source as Serializable)
            15 -> {
                // The block emits through a checking collector that is released once the block completes or fails.
                val safeCollector = SafeCollector(collector, coroutineContext)
                try {
                    (this.source as suspend (FlowCollector<Any?>) -> Unit).invoke(safeCollector)
                } finally {
                    safeCollector.releaseIntercepted()
                }
            }
            else -> flowScope {
                (this@MappedFlow2.source as suspend CoroutineScope.(FlowCollector<Any?>) -> Unit).invoke(this, collector)
            }
        }
    }
}
