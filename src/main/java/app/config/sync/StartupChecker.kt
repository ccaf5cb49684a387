/*
 * Decides at startup whether to show the app exceptions dialog, from the first value the store's
 * configured flow emits and the exceptions storage's shouldShow answer.
 */
package app.config.sync

import app.vpn.ConnectedState
import kotlinx.coroutines.flow.first

class StartupChecker(
    private val viewModel: SettingsViewModel
) {

    suspend fun check() {
        // Suspends until configured() emits once, and only a ConnectedState value counts as true.
        val hasVpnPermission: Boolean =
            viewModel
                .store
                .configured()
                .first() is ConnectedState

        val shouldShow =
            viewModel
                .appExceptionsRepository
                .storage
                .shouldShow(hasVpnPermission)

        // The flag is only ever set here, so a false answer leaves the existing value as it was.
        if (shouldShow) {
            viewModel.mapState {
                copy(showExceptionsDialog = true)
            }
        }
    }
}
