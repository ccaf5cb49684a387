package app.home

import app.model.ServerVisibility
import app.server.ServerEntity
import kotlinx.coroutines.flow.FlowCollector

/** Mode 2 of [MappingCollector], moved into a class of its own (see [ServerFilterFlow]). */
class ServerFilterCollector(
    val downstream: FlowCollector<Any?>,
    val target: Any?,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Drop public servers, then keep only the requested countries if any were given.
        var list = (value as List<ServerEntity>).filter { it.visibility != ServerVisibility.PUBLIC.key }
        val countryCodes = target as Set<*>
        // An empty set means no country filter, not an empty result.
        if (countryCodes.isNotEmpty()) {
            list = list.filter { countryCodes.contains(it.countryCode) }
        }
        downstream.emit(list)
    }
}
