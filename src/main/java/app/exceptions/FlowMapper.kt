/*
 * Defines a flow whose collect wraps the downstream collector in one of three collector types,
 * chosen by caseIndex, and collects upstream through it, so each value reaches downstream only
 * through that wrapper. The suppression silences visibility errors for the references in this
 * file.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.exceptions

import app.flow2.CaseCollector
import app.home.MappingCollector
import app.home.TimerFlowCollector
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that wraps the downstream collector in the collector selected by [caseIndex]
 * before collecting [upstream].
 */
class FlowMapper(
    val upstream: Flow<Any?>,
    val caseIndex: Int,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Cases 0 to 11 use TimerFlowCollector, and cases 12 to 14 and 17 use CaseCollector, each
        // with a fixed int. Any other value, such as -1 or 18, falls to CaseCollector with 14.
        when (caseIndex) {
            0 -> upstream.collect(TimerFlowCollector(collector, 9))
            1 -> upstream.collect(TimerFlowCollector(collector, 15))
            2 -> upstream.collect(TimerFlowCollector(collector, 17))
            3 -> upstream.collect(TimerFlowCollector(collector, 18))
            4 -> upstream.collect(TimerFlowCollector(collector, 19))
            5 -> upstream.collect(TimerFlowCollector(collector, 20))
            6 -> upstream.collect(TimerFlowCollector(collector, 21))
            7 -> upstream.collect(TimerFlowCollector(collector, 22))
            8 -> upstream.collect(TimerFlowCollector(collector, 23))
            9 -> upstream.collect(TimerFlowCollector(collector, 24))
            10 -> upstream.collect(TimerFlowCollector(collector, 26))
            11 -> upstream.collect(TimerFlowCollector(collector, 27))
            12 -> upstream.collect(CaseCollector(collector, 9))
            13 -> upstream.collect(CaseCollector(collector, 10))
            14 -> upstream.collect(CaseCollector(collector, 11))
            15 -> {
                // A new IntRef for each collect keeps its value from being shared between
                // collections of this flow.
                val ref = Ref.IntRef()
                upstream.collect(
                    MappingCollector(
                        ref,
                        collector,
                        4,
                    )
                )
            }

            // Throws as soon as collection starts, before upstream is collected.
            16 -> throw IllegalArgumentException("FlowMapper case 16 is in FlowMapperTakeBody")

            17 -> upstream.collect(CaseCollector(collector, 12))
            else -> upstream.collect(CaseCollector(collector, 14))
        }
    }
}
