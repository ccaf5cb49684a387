package app.home

import kotlinx.coroutines.flow.FlowCollector

/** Mode 0 of [MappingCollector], moved into a class of its own (see [HomeStateGatedFlow]). */
class HomeStateGateCollector(
    val downstream: FlowCollector<Any?>,
    val target: HomeViewModel,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Pass values on only while a connection is not in the disconnected state.
        val owner = target
        if (owner.state.value.value()!!.connectionState != ConnectionState.Disconnected) {
            downstream.emit(value)
        }
    }
}
