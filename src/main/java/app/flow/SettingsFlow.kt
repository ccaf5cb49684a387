package app.flow

import app.settings.LocationUpdateEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import settings.toSettings

/**
 * Case 17 of [app.exceptions.FlowMapper], moved into a class of its own: maps each stored
 * location event of [upstream] to the app's settings ([FlowFactory.createFlow]).
 */
class SettingsFlow(val upstream: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect { value -> collector.emit((value as LocationUpdateEvent).toSettings()) }
    }
}
