/*
 * Flips useExceptions to the inverse of newState and emits the new settings, first dispatching
 * DependencyLambda(14) when the configured flow reports ConnectedState.
 */
package app.settings.ui

import app.settings.Settings2
import app.vpn.ConnectedState
import app.di.DependencyLambda
import kotlinx.coroutines.flow.first

internal suspend fun ConnectionRepository.syncConnection(
    settings: Settings2, newState: Boolean
) {
    // first() suspends until the flow emits, and only that one value is checked.
    if (configuredFlowProvider.get().first() is ConnectedState) {
        dispatch(DependencyLambda(14))
    }
    this@syncConnection.flowFactory.source.emitState(settings.copy(useExceptions = !newState))
}
